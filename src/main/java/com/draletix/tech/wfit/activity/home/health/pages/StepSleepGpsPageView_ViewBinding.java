/*
 * Binds the page view's fields to views in its inflated layout and releases them again. The
 * constructor looks up 23 views by id with findRequiredViewAsType, casts each to its declared type
 * and assigns it to the matching field of the target. unbind clears the stored target and sets
 * every one of those fields to null; a second call throws IllegalStateException. Because the page
 * view checks left_info_tv and circle_center_value_tv for null, its refresh paths do nothing once
 * unbind has run.
 */
package com.draletix.tech.wfit.activity.home.health.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npwidget.nopointer.countDown.NpCountDownView;

public class StepSleepGpsPageView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null afterward marks the bindings as cleared.
   */
  private StepSleepGpsPageView target;

  @UiThread
  public StepSleepGpsPageView_ViewBinding(StepSleepGpsPageView target) {
    // The page view serves as its own lookup root because the layout is inflated as its child.
    this(target, target);
  }

  @UiThread
  public StepSleepGpsPageView_ViewBinding(StepSleepGpsPageView target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType with a field description for its error message, so a
    // missing or wrongly typed view stops the bind.
    target.left_info_tv = Utils.findRequiredViewAsType(source, R.id.left_info_tv, "field 'left_info_tv'", TextView.class);
    target.center_info_tv = Utils.findRequiredViewAsType(source, R.id.center_info_tv, "field 'center_info_tv'", TextView.class);
    target.right_info_tv = Utils.findRequiredViewAsType(source, R.id.right_info_tv, "field 'right_info_tv'", TextView.class);
    target.data_type_icon_iv = Utils.findRequiredViewAsType(source, R.id.data_type_icon_iv, "field 'data_type_icon_iv'", ImageView.class);
    target.data_type_unit_tv = Utils.findRequiredViewAsType(source, R.id.data_type_unit_tv, "field 'data_type_unit_tv'", TextView.class);
    target.data_type_info_tv = Utils.findRequiredViewAsType(source, R.id.data_type_info_tv, "field 'data_type_info_tv'", TextView.class);
    target.npCountDownView = Utils.findRequiredViewAsType(source, R.id.npCountDownView, "field 'npCountDownView'", NpCountDownView.class);
    target.left_value_tv = Utils.findRequiredViewAsType(source, R.id.left_value_tv, "field 'left_value_tv'", TextView.class);
    target.left_unit_tv = Utils.findRequiredViewAsType(source, R.id.left_unit_tv, "field 'left_unit_tv'", TextView.class);
    target.left_value2_tv = Utils.findRequiredViewAsType(source, R.id.left_value2_tv, "field 'left_value2_tv'", TextView.class);
    target.left_unit2_tv = Utils.findRequiredViewAsType(source, R.id.left_unit2_tv, "field 'left_unit2_tv'", TextView.class);
    target.center_value_tv = Utils.findRequiredViewAsType(source, R.id.center_value_tv, "field 'center_value_tv'", TextView.class);
    target.center_unit_tv = Utils.findRequiredViewAsType(source, R.id.center_unit_tv, "field 'center_unit_tv'", TextView.class);
    target.center_value2_tv = Utils.findRequiredViewAsType(source, R.id.center_value2_tv, "field 'center_value2_tv'", TextView.class);
    target.center_unit2_tv = Utils.findRequiredViewAsType(source, R.id.center_unit2_tv, "field 'center_unit2_tv'", TextView.class);
    target.right_value_tv = Utils.findRequiredViewAsType(source, R.id.right_value_tv, "field 'right_value_tv'", TextView.class);
    target.right_unit_tv = Utils.findRequiredViewAsType(source, R.id.right_unit_tv, "field 'right_unit_tv'", TextView.class);
    target.right_value2_tv = Utils.findRequiredViewAsType(source, R.id.right_value2_tv, "field 'right_value2_tv'", TextView.class);
    target.right_unit2_tv = Utils.findRequiredViewAsType(source, R.id.right_unit2_tv, "field 'right_unit2_tv'", TextView.class);
    target.circle_center_value_tv = Utils.findRequiredViewAsType(source, R.id.circle_center_value_tv, "field 'circle_center_value_tv'", TextView.class);
    target.circle_center_unit_tv = Utils.findRequiredViewAsType(source, R.id.circle_center_unit_tv, "field 'circle_center_unit_tv'", TextView.class);
    target.circle_center_value2_tv = Utils.findRequiredViewAsType(source, R.id.circle_center_value2_tv, "field 'circle_center_value2_tv'", TextView.class);
    target.circle_center_unit2_tv = Utils.findRequiredViewAsType(source, R.id.circle_center_unit2_tv, "field 'circle_center_unit2_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local and then cleared, so the fields can still be nulled while any later call
    // finds a null target and throws.
    StepSleepGpsPageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views and makes the page view's null checks skip later
    // updates.
    target.left_info_tv = null;
    target.center_info_tv = null;
    target.right_info_tv = null;
    target.data_type_icon_iv = null;
    target.data_type_unit_tv = null;
    target.data_type_info_tv = null;
    target.npCountDownView = null;
    target.left_value_tv = null;
    target.left_unit_tv = null;
    target.left_value2_tv = null;
    target.left_unit2_tv = null;
    target.center_value_tv = null;
    target.center_unit_tv = null;
    target.center_value2_tv = null;
    target.center_unit2_tv = null;
    target.right_value_tv = null;
    target.right_unit_tv = null;
    target.right_value2_tv = null;
    target.right_unit2_tv = null;
    target.circle_center_value_tv = null;
    target.circle_center_unit_tv = null;
    target.circle_center_value2_tv = null;
    target.circle_center_unit2_tv = null;
  }
}
