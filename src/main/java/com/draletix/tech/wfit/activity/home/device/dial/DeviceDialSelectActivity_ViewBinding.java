/*
 * Connects DeviceDialSelectActivity to its layout by finding the swipe-menu list and the
 * custom-edit row and storing both on the activity. Taps on the row go to the activity's click
 * method through a debouncing listener. The row is also kept here so unbind can remove its
 * listener, clear the activity's fields and then release the parent binding.
 */
package com.draletix.tech.wfit.activity.home.device.dial;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DeviceDialSelectActivity_ViewBinding extends TitleActivity_ViewBinding {
  private DeviceDialSelectActivity target;

  private View deviceCustomEditItemView;

  @UiThread
  public DeviceDialSelectActivity_ViewBinding(DeviceDialSelectActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDialSelectActivity_ViewBinding(final DeviceDialSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeMenuRecyclerView, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.device_custom_edit_item, "field 'device_custom_edit_item' and method 'click'");
    target.device_custom_edit_item = view;
    deviceCustomEditItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDialSelectActivity target = this.target;
    // A repeated unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuRecyclerView = null;
    target.device_custom_edit_item = null;

    // Detaching the listener drops the row's hold on the activity before the reference is cleared.
    deviceCustomEditItemView.setOnClickListener(null);
    deviceCustomEditItemView = null;

    super.unbind();
  }
}
