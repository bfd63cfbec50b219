/*
 * ButterKnife binding for DeviceFragment: the constructor looks up each annotated view in the
 * inflated layout, assigns it to the fragment's field, and gives eight menu views a click listener
 * that forwards to DeviceFragment.click. Each clickable view is kept in its own field so unbind
 * can detach its listener later. unbind may run once per binding; a second call throws because
 * target is already null.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import me.panpf.sketch.SketchImageView;

import npwidget.nopointer.progress.battery.NpBatteryView;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DeviceFragment target;

  private View view2131296819;

  private View view2131296823;

  private View view2131296826;

  private View view2131296818;

  private View view2131296825;

  private View view2131296821;

  private View view2131296318;

  private View view2131297075;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, so the layout must contain
    // every one of these views; the AsType variant also casts to the field's type.
    target.my_device_layout_item = Utils.findRequiredView(source, R.id.my_device_layout_item, "field 'my_device_layout_item'");
    target.ll_unbandle_device = Utils.findRequiredView(source, R.id.ll_unbandle_device, "field 'll_unbandle_device'");
    target.device_name_tv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'device_name_tv'", TextView.class);
    target.device_mac_tv = Utils.findRequiredViewAsType(source, R.id.device_mac_tv, "field 'device_mac_tv'", TextView.class);
    target.device_battery_tv = Utils.findRequiredViewAsType(source, R.id.device_battery_tv, "field 'device_battery_tv'", TextView.class);
    target.device_conn_state_tv = Utils.findRequiredViewAsType(source, R.id.device_conn_state_tv, "field 'device_conn_state_tv'", TextView.class);
    target.device_image_iv = Utils.findRequiredViewAsType(source, R.id.device_image_iv, "field 'device_image_iv'", SketchImageView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", NpBatteryView.class);
    view = Utils.findRequiredView(source, R.id.rl_dial_selection, "method 'click'");
    view2131296819 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_push, "method 'click'");
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo_contro, "method 'click'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_daily_alarm_clock, "method 'click'");
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_other_setting, "method 'click'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_firmware_update, "method 'click'");
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_bind_device_layout, "method 'click'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // The unbind button uses the same pattern; every listener funnels into the single click
    // method, which dispatches by view id.
    view = Utils.findRequiredView(source, R.id.unbind_device_button, "method 'click'");
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its update methods check views
    // for null before using them.
    target.my_device_layout_item = null;
    target.ll_unbandle_device = null;
    target.device_name_tv = null;
    target.device_mac_tv = null;
    target.device_battery_tv = null;
    target.device_conn_state_tv = null;
    target.device_image_iv = null;
    target.batteryView = null;

    // Each listener is removed before the reference is dropped, so the views no longer hold the
    // fragment through an anonymous listener.
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
  }
}
