/*
 * Connects DevAlarmClockListActivity's three row views, three time labels, three info labels,
 * three switches and the default alarm names to their resources. Each row gets a debouncing click
 * listener that calls onItemClick(View), which tells the rows apart by view id. The arrays are
 * built in row order, so index i of each array belongs to row i, matching the alarm list. unbind()
 * clears the arrays, removes the row listeners and then unbinds the parent.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.base.TitleActivity_ViewBinding;

public class DevAlarmClockListActivity_ViewBinding extends TitleActivity_ViewBinding {
  private DevAlarmClockListActivity target;

  /**
   * The three row views are kept so unbind() can remove their click listeners.
   */
  private View view2131296426;

  private View view2131296427;

  private View view2131296428;

  @UiThread
  public DevAlarmClockListActivity_ViewBinding(DevAlarmClockListActivity target) {
    // Binds against the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevAlarmClockListActivity_ViewBinding(final DevAlarmClockListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clock_item_rl_1, "method 'onItemClick'");
    view2131296426 = view;
    // A debouncing listener keeps a quick double tap from firing the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_item_rl_2, "method 'onItemClick'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_item_rl_3, "method 'onItemClick'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Utils.arrayOf keeps the argument order, so entry 0 is the first row's label.
    target.arrTextClockTime = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_1, "field 'arrTextClockTime'", TextView.class), Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_2, "field 'arrTextClockTime'", TextView.class), Utils.findRequiredViewAsType(source, R.id.clock_time_txtView_3, "field 'arrTextClockTime'", TextView.class));
    target.arrTextClockInfo = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_1, "field 'arrTextClockInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_2, "field 'arrTextClockInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.clock_info_txtView_3, "field 'arrTextClockInfo'", TextView.class));
    target.arrSwitchButton = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_1, "field 'arrSwitchButton'", SwitchView.class), Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_2, "field 'arrSwitchButton'", SwitchView.class), Utils.findRequiredViewAsType(source, R.id.clock_switchbtn_3, "field 'arrSwitchButton'", SwitchView.class));
    Resources res = source.getContext().getResources();
    // Names are read once from resources here, and unbind() does not clear them.
    target.clockNameArr = res.getStringArray(R.array.default_clock_name_arr);
  }

  @Override
  public void unbind() {
    DevAlarmClockListActivity target = this.target;
    // A second unbind() fails here instead of calling setOnClickListener on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrTextClockTime = null;
    target.arrTextClockInfo = null;
    target.arrSwitchButton = null;

    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;

    super.unbind();
  }
}
