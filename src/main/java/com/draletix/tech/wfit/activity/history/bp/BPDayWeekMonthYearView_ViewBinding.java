/*
 * Binds the single chart view inside BPDayWeekMonthYearView onto its field and clears it on
 * unbind.
 */
package com.draletix.tech.wfit.activity.history.bp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class BPDayWeekMonthYearView_ViewBinding implements Unbinder {
  private BPDayWeekMonthYearView target;

  @UiThread
  public BPDayWeekMonthYearView_ViewBinding(BPDayWeekMonthYearView target) {
    // A custom view searches its own subtree, so the view is both target and lookup root.
    this(target, target);
  }

  @UiThread
  public BPDayWeekMonthYearView_ViewBinding(BPDayWeekMonthYearView target, View source) {
    this.target = target;

    target.npChartLineView = Utils.findRequiredViewAsType(source, R.id.npChartLineView, "field 'npChartLineView'", NpChartLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BPDayWeekMonthYearView target = this.target;
    // Calling unbind twice throws, because the first call nulls target before the field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npChartLineView = null;
  }
}
