/*
 * Connects CustomDeviceDialActivity to its layout by finding the date switch, the two dial-style
 * tiles and the image-picker row in the root view. The two tiles are also stored on the activity,
 * and all three clickable views send taps to the activity's click method through debouncing
 * listeners. Each clickable view is kept in a field here so unbind can remove its listener. Unbind
 * clears the activity's fields before handing off to the parent binding.
 */
package com.draletix.tech.wfit.activity.home.device.dial;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

public class CustomDeviceDialActivity_ViewBinding extends TitleActivity_ViewBinding {
  private CustomDeviceDialActivity target;

  private View dialStyleNumberView;

  private View dialStylePointView;

  private View choiceImageItemView;

  @UiThread
  public CustomDeviceDialActivity_ViewBinding(CustomDeviceDialActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomDeviceDialActivity_ViewBinding(final CustomDeviceDialActivity target, View source) {
    super(target, source);

    this.target = target;

    target.show_date_switchBtn_view = Utils.findRequiredViewAsType(source, R.id.show_date_switchBtn_view, "field 'show_date_switchBtn_view'", SwitchView.class);
    View view;
    // The same view fills both the activity's field and this binding's listener field, so unbind
    // has to clear both.
    view = Utils.findRequiredView(source, R.id.dial_style_number, "field 'dial_style_number' and method 'click'");
    target.dial_style_number = view;
    dialStyleNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_style_point, "field 'dial_style_point' and method 'click'");
    target.dial_style_point = view;
    dialStylePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The picker row is needed only for its click, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.choice_image_item, "method 'click'");
    choiceImageItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomDeviceDialActivity target = this.target;
    // Fails on a repeated unbind because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.show_date_switchBtn_view = null;
    target.dial_style_number = null;
    target.dial_style_point = null;

    dialStyleNumberView.setOnClickListener(null);
    dialStyleNumberView = null;
    dialStylePointView.setOnClickListener(null);
    dialStylePointView = null;
    choiceImageItemView.setOnClickListener(null);
    choiceImageItemView = null;

    super.unbind();
  }
}
