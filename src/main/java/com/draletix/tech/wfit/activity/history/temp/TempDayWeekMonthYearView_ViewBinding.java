/*
 * Binds the single line chart view of a TempDayWeekMonthYearView by id, and clears that field
 * again when unbind() is called.
 */
package com.draletix.tech.wfit.activity.history.temp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class TempDayWeekMonthYearView_ViewBinding implements Unbinder {
  private TempDayWeekMonthYearView target;

  @UiThread
  public TempDayWeekMonthYearView_ViewBinding(TempDayWeekMonthYearView target) {
    this(target, target);
  }

  @UiThread
  public TempDayWeekMonthYearView_ViewBinding(TempDayWeekMonthYearView target, View source) {
    this.target = target;

    target.npChartLineView = Utils.findRequiredViewAsType(source, R.id.npChartLineView, "field 'npChartLineView'", NpChartLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempDayWeekMonthYearView target = this.target;
    // Once unbind() has run, target is null, so a second call throws instead of clearing the field
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npChartLineView = null;
  }
}
