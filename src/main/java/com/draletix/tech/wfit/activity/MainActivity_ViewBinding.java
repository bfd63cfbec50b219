/*
 * Fills MainActivity's annotated view fields from a root view, and unbind nulls them again. The
 * one-argument constructor uses the window's decor view as that root. Every lookup is required, so
 * a missing id makes ButterKnife throw. The typed lookups also throw on a class mismatch, and the
 * quoted field name appears in that error. The field list here must match the @BindView fields in
 * MainActivity.
 */
package com.draletix.tech.wfit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npBase.BaseCommon.widget.YCViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main_viewPage = Utils.findRequiredViewAsType(source, R.id.main_viewPage, "field 'main_viewPage'", YCViewPager.class);
    target.main_ageGroup = Utils.findRequiredViewAsType(source, R.id.main_ageGroup, "field 'main_ageGroup'", RadioGroup.class);
    target.health_select_rl = Utils.findRequiredView(source, R.id.health_select_rl, "field 'health_select_rl'");
    target.main_nav_device = Utils.findRequiredViewAsType(source, R.id.main_nav_device, "field 'main_nav_device'", RadioButton.class);
    target.main_nav_mine = Utils.findRequiredViewAsType(source, R.id.main_nav_mine, "field 'main_nav_mine'", RadioButton.class);
    target.main_menu_items = Utils.findRequiredView(source, R.id.main_menu_items, "field 'main_menu_items'");
    target.mask_layout = Utils.findRequiredView(source, R.id.mask_layout, "field 'mask_layout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so an unbind that fails partway still counts as
    // done.
    this.target = null;

    target.main_viewPage = null;
    target.main_ageGroup = null;
    target.health_select_rl = null;
    target.main_nav_device = null;
    target.main_nav_mine = null;
    target.main_menu_items = null;
    target.mask_layout = null;
  }
}
