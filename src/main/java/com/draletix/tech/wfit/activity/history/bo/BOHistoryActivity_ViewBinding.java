/*
 * Binds the blood-oxygen history screen's seven views (a content container, the max, min and
 * average value labels, and three selected-point labels) onto the activity's fields after the base
 * class binds its own, and clears them again on unbind.
 */
package com.draletix.tech.wfit.activity.history.bo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity_ViewBinding;

public class BOHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private BOHistoryActivity target;

  @UiThread
  public BOHistoryActivity_ViewBinding(BOHistoryActivity target) {
    // An activity has no root view of its own to search, so its window's decor view serves as the
    // lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BOHistoryActivity_ViewBinding(BOHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the field.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
    target.bo_count_max_value_txtView = Utils.findRequiredViewAsType(source, R.id.bo_count_max_value_txtView, "field 'bo_count_max_value_txtView'", TextView.class);
    target.bo_count_min_value_txtView = Utils.findRequiredViewAsType(source, R.id.bo_count_min_value_txtView, "field 'bo_count_min_value_txtView'", TextView.class);
    target.bo_count_avg_value_txtView = Utils.findRequiredViewAsType(source, R.id.bo_count_avg_value_txtView, "field 'bo_count_avg_value_txtView'", TextView.class);
    target.select_time_tv = Utils.findRequiredViewAsType(source, R.id.select_time_tv, "field 'select_time_tv'", TextView.class);
    target.select_value_tv = Utils.findRequiredViewAsType(source, R.id.select_value_tv, "field 'select_value_tv'", TextView.class);
    target.select_value_unit_tv = Utils.findRequiredViewAsType(source, R.id.select_value_unit_tv, "field 'select_value_unit_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BOHistoryActivity target = this.target;
    // A second unbind throws, because the first call nulls target; this class's fields are cleared
    // before delegating to super.unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.bo_count_max_value_txtView = null;
    target.bo_count_min_value_txtView = null;
    target.bo_count_avg_value_txtView = null;
    target.select_time_tv = null;
    target.select_value_tv = null;
    target.select_value_unit_tv = null;

    super.unbind();
  }
}
