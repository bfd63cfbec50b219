/*
 * Binds the chart field of BODayWeekMonthYearView by id and clears it on unbind.
 */
package com.draletix.tech.wfit.activity.history.bo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class BODayWeekMonthYearView_ViewBinding implements Unbinder {
  private BODayWeekMonthYearView target;

  @UiThread
  public BODayWeekMonthYearView_ViewBinding(BODayWeekMonthYearView target) {
    // The view is its own source, because init inflates the chart layout into it.
    this(target, target);
  }

  @UiThread
  public BODayWeekMonthYearView_ViewBinding(BODayWeekMonthYearView target, View source) {
    this.target = target;

    target.npChartLineView = Utils.findRequiredViewAsType(source, R.id.npChartLineView, "field 'npChartLineView'", NpChartLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BODayWeekMonthYearView target = this.target;
    // A second unbind throws. Only the chart field is cleared, since this binding has no parent
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npChartLineView = null;
  }
}
