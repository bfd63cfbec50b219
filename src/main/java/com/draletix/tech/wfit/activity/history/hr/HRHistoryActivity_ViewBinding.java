/*
 * Binds heart-rate history views from the layout into fields of an HRHistoryActivity on top of the
 * base history binding, and clears them again on unbind. The constructor lets the superclass bind
 * its own views first, then looks up seven views in the given root. unbind nulls those fields and
 * only afterwards hands over to the superclass.
 */
package com.draletix.tech.wfit.activity.history.hr;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity_ViewBinding;

public class HRHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private HRHistoryActivity target;

  @UiThread
  public HRHistoryActivity_ViewBinding(HRHistoryActivity target) {
    // With no root given, the activity window's decor view is searched, so every id below must be
    // somewhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HRHistoryActivity_ViewBinding(HRHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected class; the quoted
    // text names the field in that error.
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
    target.hr_count_max_value_txtView = Utils.findRequiredViewAsType(source, R.id.hr_count_max_value_txtView, "field 'hr_count_max_value_txtView'", TextView.class);
    target.hr_count_min_value_txtView = Utils.findRequiredViewAsType(source, R.id.hr_count_min_value_txtView, "field 'hr_count_min_value_txtView'", TextView.class);
    target.hr_count_avg_value_txtView = Utils.findRequiredViewAsType(source, R.id.hr_count_avg_value_txtView, "field 'hr_count_avg_value_txtView'", TextView.class);
    target.select_time_tv = Utils.findRequiredViewAsType(source, R.id.select_time_tv, "field 'select_time_tv'", TextView.class);
    target.select_value_tv = Utils.findRequiredViewAsType(source, R.id.select_value_tv, "field 'select_value_tv'", TextView.class);
    target.select_value_unit_tv = Utils.findRequiredViewAsType(source, R.id.select_value_unit_tv, "field 'select_value_unit_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HRHistoryActivity target = this.target;
    // Clearing the stored target before anything else makes a second unbind call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.hr_count_max_value_txtView = null;
    target.hr_count_min_value_txtView = null;
    target.hr_count_avg_value_txtView = null;
    target.select_time_tv = null;
    target.select_value_tv = null;
    target.select_value_unit_tv = null;

    super.unbind();
  }
}
