/*
 * Binds the single chart field of HRDayWeekMonthYearView and clears it on unbind.
 */
package com.draletix.tech.wfit.activity.history.hr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class HRDayWeekMonthYearView_ViewBinding implements Unbinder {
    private HRDayWeekMonthYearView target;

    @UiThread
    public HRDayWeekMonthYearView_ViewBinding(HRDayWeekMonthYearView target) {
        // The view is its own lookup root, because its init inflates the chart as a child of this
        // view.
        this(target, target);
    }

    @UiThread
    public HRDayWeekMonthYearView_ViewBinding(HRDayWeekMonthYearView target, View source) {
        this.target = target;

        // Throws if the inflated layout has no view with this id, or if that view is not an
        // NpChartLineView.
        target.npChartLineView = Utils.findRequiredViewAsType(source, R.id.npChartLineView, "field 'npChartLineView'", NpChartLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HRDayWeekMonthYearView target = this.target;
        // Unbind works only once; a second call throws because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.npChartLineView = null;
    }
}
