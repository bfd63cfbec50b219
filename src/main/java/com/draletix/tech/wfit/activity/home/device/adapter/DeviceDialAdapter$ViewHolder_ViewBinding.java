/*
 * Binds the two views of one dial list row to the holder's fields and clears them again. The
 * constructor looks up each view by its id inside the row's view and casts it to the expected
 * type; unbind() may run once, and any later call throws.
 */
package com.draletix.tech.wfit.activity.home.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import me.panpf.sketch.SketchImageView;

public class DeviceDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceDialAdapter.ViewHolder target;

  @UiThread
  public DeviceDialAdapter$ViewHolder_ViewBinding(DeviceDialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.device_style_ui_image_preview = Utils.findRequiredViewAsType(source, R.id.device_style_ui_image_preview, "field 'device_style_ui_image_preview'", SketchImageView.class);
    target.device_style_ui_choice = Utils.findRequiredViewAsType(source, R.id.device_style_ui_choice, "field 'device_style_ui_choice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind() call fails on the check
    // above.
    this.target = null;

    target.device_style_ui_image_preview = null;
    target.device_style_ui_choice = null;
  }
}
