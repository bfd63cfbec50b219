/*
 * Connects the HealthFragment fields marked with BindView to views in its inflated layout, and
 * releases them later. The constructor looks up each field's view by id in the source view, checks
 * its type where one is given, and stores it on the fragment. unbind clears every field and the
 * stored target.
 */
package com.draletix.tech.wfit.activity.home.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.draletix.tech.wfit.R;

import npBase.BaseCommon.widget.YCViewPager;

public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  @UiThread
  public HealthFragment_ViewBinding(HealthFragment target, View source) {
    // Kept so that unbind knows which fragment to clear; set to null once unbound.
    this.target = target;

    target.stb_title = Utils.findRequiredViewAsType(source, R.id.stb_title, "field 'stb_title'", SlidingScaleTabLayout.class);
    target.functionViewPager = Utils.findRequiredViewAsType(source, R.id.functionViewPager, "field 'functionViewPager'", YCViewPager.class);
    // This field and the mask field are plain View, so they are looked up without a type check.
    target.status_weacher_info_layout = Utils.findRequiredView(source, R.id.status_weacher_info_layout, "field 'status_weacher_info_layout'");
    target.status_weather_icon_iv = Utils.findRequiredViewAsType(source, R.id.status_weather_icon_iv, "field 'status_weather_icon_iv'", ImageView.class);
    target.status_weather_temp_tv = Utils.findRequiredViewAsType(source, R.id.status_weather_temp_tv, "field 'status_weather_temp_tv'", TextView.class);
    target.status_weather_info_tv = Utils.findRequiredViewAsType(source, R.id.status_weather_info_tv, "field 'status_weather_info_tv'", TextView.class);
    target.cursor_views = Utils.findRequiredViewAsType(source, R.id.cursor_views, "field 'cursor_views'", LinearLayout.class);
    target.stb_title_mask = Utils.findRequiredView(source, R.id.stb_title_mask, "field 'stb_title_mask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthFragment target = this.target;
    // unbind may run only once per binding; a second call fails here because the first call
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's null checks on stb_title, functionViewPager and status_weacher_info_layout
    // rely on these fields being nulled, so callbacks that arrive after the views are gone are
    // skipped.
    target.stb_title = null;
    target.functionViewPager = null;
    target.status_weacher_info_layout = null;
    target.status_weather_icon_iv = null;
    target.status_weather_temp_tv = null;
    target.status_weather_info_tv = null;
    target.cursor_views = null;
    target.stb_title_mask = null;
  }
}
