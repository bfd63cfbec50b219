/*
 * Connects AlarmClockSettingActivity's repeat label, name field and repeat row to the views in its
 * window, after the parent binding has run. Clicks on the repeat row pass through a debouncing
 * listener to the activity's click(). unbind() clears the fields, removes that listener and then
 * unbinds the parent.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

public class AlarmClockSettingActivity_ViewBinding extends TitleActivity_ViewBinding {
  private AlarmClockSettingActivity target;

  /**
   * Holds the repeat row so unbind() can remove its click listener.
   */
  private View view2131296431;

  @UiThread
  public AlarmClockSettingActivity_ViewBinding(AlarmClockSettingActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockSettingActivity_ViewBinding(final AlarmClockSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.repeatTxtView = Utils.findRequiredViewAsType(source, R.id.repeat_value_txtView, "field 'repeatTxtView'", TextView.class);
    target.clockNameEditTxt = Utils.findRequiredViewAsType(source, R.id.clock_name_editTxt, "field 'clockNameEditTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clock_repeat_view, "method 'click'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmClockSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatTxtView = null;
    target.clockNameEditTxt = null;

    view2131296431.setOnClickListener(null);
    view2131296431 = null;

    super.unbind();
  }
}
