/*
 * Connects a HrOxBpTempPageView to its inflated layout. The constructor looks up each bound view
 * by id under source, failing if a view is missing or of the wrong type. It attaches a debounced
 * listener to hr_detection_start_btn that forwards taps to target.click. unbind nulls every bound
 * field and detaches that listener, and throws if called a second time.
 */
package com.draletix.tech.wfit.activity.home.health.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npwidget.nopointer.countDown.NpCountDownView;

public class HrOxBpTempPageView_ViewBinding implements Unbinder {
  private HrOxBpTempPageView target;

  private View view7f09013d;

  @UiThread
  public HrOxBpTempPageView_ViewBinding(HrOxBpTempPageView target) {
    // Uses the target as its own search root, matching ButterKnife.bind(this) in the page view.
    this(target, target);
  }

  @UiThread
  public HrOxBpTempPageView_ViewBinding(final HrOxBpTempPageView target, View source) {
    this.target = target;

    target.left_info_tv = Utils.findRequiredViewAsType(source, R.id.left_info_tv, "field 'left_info_tv'", TextView.class);
    target.right_info_tv = Utils.findRequiredViewAsType(source, R.id.right_info_tv, "field 'right_info_tv'", TextView.class);
    target.data_type_icon_iv = Utils.findRequiredViewAsType(source, R.id.data_type_icon_iv, "field 'data_type_icon_iv'", ImageView.class);
    target.data_type_unit_tv = Utils.findRequiredViewAsType(source, R.id.data_type_unit_tv, "field 'data_type_unit_tv'", TextView.class);
    target.npCountDownView = Utils.findRequiredViewAsType(source, R.id.npCountDownView, "field 'npCountDownView'", NpCountDownView.class);
    target.max_min_layout = Utils.findRequiredView(source, R.id.max_min_layout, "field 'max_min_layout'");
    target.hr_ox_bp_mask = Utils.findRequiredView(source, R.id.hr_ox_bp_mask, "field 'hr_ox_bp_mask'");
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.measure_hr_btn, "field 'startBtn'", Button.class);
    target.loadView = Utils.findRequiredView(source, R.id.measure_load_view, "field 'loadView'");
    target.circle_value_tv = Utils.findRequiredViewAsType(source, R.id.circle_value_tv, "field 'circle_value_tv'", TextView.class);
    target.left_value_tv = Utils.findRequiredViewAsType(source, R.id.left_value_tv, "field 'left_value_tv'", TextView.class);
    target.right_value_tv = Utils.findRequiredViewAsType(source, R.id.right_value_tv, "field 'right_value_tv'", TextView.class);
    // The start button is kept in a field so unbind can detach its listener later.
    view7f09013d = Utils.findRequiredView(source, R.id.hr_detection_start_btn, "method 'click'");
    // The debouncing listener ignores further clicks until the main thread runs its reset, so a
    // quick double tap calls click only once.
    view7f09013d.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HrOxBpTempPageView target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the page's null checks on max_min_layout and hr_ox_bp_mask make its measurement
    // and connection callbacks return early.
    target.left_info_tv = null;
    target.right_info_tv = null;
    target.data_type_icon_iv = null;
    target.data_type_unit_tv = null;
    target.npCountDownView = null;
    target.max_min_layout = null;
    target.hr_ox_bp_mask = null;
    target.startBtn = null;
    target.loadView = null;
    target.circle_value_tv = null;
    target.left_value_tv = null;
    target.right_value_tv = null;

    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
  }
}
