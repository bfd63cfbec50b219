/*
 * Binds the wristband settings screen's views to the activity's fields and routes taps on its rows
 * to the activity's click method. The base title-bar binding runs first. Then nine label and
 * switch fields are looked up, and twelve rows each get a debounced listener; three of those rows
 * are also stored in activity fields. Each view with a listener is kept in a private field here so
 * unbind can detach that listener. unbind may run only once and undoes the constructor's work
 * before handing over to the base class.
 */
package com.draletix.tech.wfit.activity.home.device;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

public class WristbandSettingActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Held until unbind; a null value afterwards marks the bindings as already cleared.
   */
  private WristbandSettingActivity target;

  /**
   * There is one such field per row that has a click listener, kept only so unbind can remove that
   * listener.
   */
  private View view2131297168;

  private View view2131297171;

  private View view2131297172;

  private View view2131297157;

  private View view2131297162;

  private View view2131297167;

  private View view2131297156;

  private View view2131297164;

  private View view2131297146;

  private View view2131297148;

  private View view2131297158;

  private View view2131297165;

  @UiThread
  public WristbandSettingActivity_ViewBinding(WristbandSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandSettingActivity_ViewBinding(final WristbandSettingActivity target, View source) {
    // The base binding binds the shared title-bar views before this screen's own views.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout or the view has the
    // wrong type, and the quoted description names the field in that error.
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.band_wristband_device_battery_tv, "field 'tvBattery'", TextView.class);
    target.sbDisConnHint = Utils.findRequiredViewAsType(source, R.id.wristband_setting_dis_hint_switchBtn, "field 'sbDisConnHint'", SwitchView.class);
    target.sbTurnHandLight = Utils.findRequiredViewAsType(source, R.id.wristband_setting_bright_screen_switchBtn, "field 'sbTurnHandLight'", SwitchView.class);
    target.tvLongSit = Utils.findRequiredViewAsType(source, R.id.wristband_setting_sedentary_enable_tv, "field 'tvLongSit'", TextView.class);
    target.tvNotRemind = Utils.findRequiredViewAsType(source, R.id.wristband_setting_notremind_enable_tv, "field 'tvNotRemind'", TextView.class);
    target.tvDrink = Utils.findRequiredViewAsType(source, R.id.wristband_setting_drink_enable_tv, "field 'tvDrink'", TextView.class);
    target.tvHr = Utils.findRequiredViewAsType(source, R.id.wristband_setting_hr_enable_tv, "field 'tvHr'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.wristband_setting_temp_enable_tv, "field 'tvTemp'", TextView.class);
    target.wristband_setting_time_format_24_switchBtn = Utils.findRequiredViewAsType(source, R.id.wristband_setting_time_format_24_switchBtn, "field 'wristband_setting_time_format_24_switchBtn'", SwitchView.class);
    // For the first three rows the same view object goes into the activity field and into a
    // private field here, and it gets the listener.
    view = Utils.findRequiredView(source, R.id.wristband_setting_take_photo_view, "field 'cameraItemView' and method 'click'");
    target.cameraItemView = view;
    view2131297168 = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still pending on
    // the main thread, so a quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve rows call the same click method, which has to tell them apart by the view's
        // id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_sync_contacts_view, "field 'wristband_sync_contacts_view' and method 'click'");
    target.wristband_sync_contacts_view = view;
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_temp_setting_view, "field 'wristband_temp_setting_view' and method 'click'");
    target.wristband_temp_setting_view = view;
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on rows are bound for clicks only: the activity has no field for them and sees
    // them only as the view passed to click.
    view = Utils.findRequiredView(source, R.id.wristband_setting_find_view, "method 'click'");
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_notremind_view, "method 'click'");
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_sedentary_view, "method 'click'");
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_drink_view, "method 'click'");
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_remind_view, "method 'click'");
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_alarm_clock_view, "method 'click'");
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_hr_setting_view, "method 'click'");
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_firmware_version_view, "method 'click'");
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wristband_setting_reset_view, "method 'click'");
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears the target first, so a second unbind throws instead of clearing twice.
    WristbandSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to this screen's views.
    target.tvBattery = null;
    target.sbDisConnHint = null;
    target.sbTurnHandLight = null;
    target.tvLongSit = null;
    target.tvNotRemind = null;
    target.tvDrink = null;
    target.tvHr = null;
    target.tvTemp = null;
    target.wristband_setting_time_format_24_switchBtn = null;
    target.cameraItemView = null;
    target.wristband_sync_contacts_view = null;
    target.wristband_temp_setting_view = null;

    // Each anonymous listener holds the activity, so detaching it cuts the link from view to
    // activity; clearing the stored view then drops this binding's own reference.
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;

    // The base class is unbound last, after this screen's own fields, in the reverse of the
    // constructor's order.
    super.unbind();
  }
}
