/*
 * Binds the temperature settings screen's switch, interval label, unit label and unit row to the
 * activity's fields. It routes taps on the unit row and the interval row to the activity's click
 * method through debounced listeners. unbind clears the fields, detaches both listeners and then
 * unbinds the base title-bar views, and it may run only once.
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

public class WristbandTempSettingActivity_ViewBinding extends TitleActivity_ViewBinding {
  private WristbandTempSettingActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  private View view2131296960;

  private View view2131296576;

  @UiThread
  public WristbandTempSettingActivity_ViewBinding(WristbandTempSettingActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WristbandTempSettingActivity_ViewBinding(final WristbandTempSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.hr_switchBtn_view, "field 'switchButton'", SwitchView.class);
    target.intervalTxtView = Utils.findRequiredViewAsType(source, R.id.drink_time_txtView, "field 'intervalTxtView'", TextView.class);
    target.temp_unit_tv = Utils.findRequiredViewAsType(source, R.id.temp_unit_tv, "field 'temp_unit_tv'", TextView.class);
    // The unit row is stored both in the activity field and here, and it gets the listener.
    view = Utils.findRequiredView(source, R.id.temp_unit_view, "field 'temp_unit_view' and method 'click'");
    target.temp_unit_view = view;
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The interval row has no activity field, and click recognises it by its id.
    view = Utils.findRequiredView(source, R.id.hr_time_view, "method 'click'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WristbandTempSettingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton = null;
    target.intervalTxtView = null;
    target.temp_unit_tv = null;
    target.temp_unit_view = null;

    view2131296960.setOnClickListener(null);
    view2131296960 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;

    // The base title-bar bindings are cleared last, after this screen's own fields.
    super.unbind();
  }
}
