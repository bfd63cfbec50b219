/*
 * Looks up the child views of a SleepDayWeekMonthYearView by id and stores them in that view's
 * fields, then clears those fields again when unbind is called. The one-argument constructor
 * searches inside the target view itself, so the target's layout must already hold these ids when
 * binding runs. Each required lookup throws at bind time if its id is missing, so the layout and
 * these fields must be kept in step. Bindings can be cleared only once: unbind sets the stored
 * target to null, and any later call throws.
 */
package com.draletix.tech.wfit.activity.history.sleep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

public class SleepDayWeekMonthYearView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind runs; null here means the bindings have already been
     * cleared.
     */
    private SleepDayWeekMonthYearView target;

    @UiThread
    public SleepDayWeekMonthYearView_ViewBinding(SleepDayWeekMonthYearView target) {
        // The target is itself a View, so it serves as the root that every id lookup below
        // searches.
        this(target, target);
    }

    @UiThread
    public SleepDayWeekMonthYearView_ViewBinding(SleepDayWeekMonthYearView target, View source) {
        // Kept so that unbind can later reach the same instance and null its fields.
        this.target = target;

        // Butter Knife's required lookups throw if the id is absent or the view has a different
        // type; the quoted field name only appears in that error message.
        target.npSleepStateAreaView = Utils.findRequiredViewAsType(source, R.id.npSleepStateAreaView, "field 'npSleepStateAreaView'", NpSleepStateAreaView.class);
        target.npChartColumnView = Utils.findRequiredViewAsType(source, R.id.npChartColumnView, "field 'npChartColumnView'", NpChartColumnView.class);
        // These two containers are fetched as plain View, so no type cast or class check is
        // applied to them.
        target.day_sleep_total_layout = Utils.findRequiredView(source, R.id.day_sleep_total_layout, "field 'day_sleep_total_layout'");
        target.day_sleep_avg_layout = Utils.findRequiredView(source, R.id.day_sleep_avg_layout, "field 'day_sleep_avg_layout'");

        // Every field from here on is cast to TextView, so the matching id in the layout must be a
        // TextView or a subclass of it.
        target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);

        // Each sleep stage gets an hour/minute pair of TextViews, listed as deep, shallow and
        // wake.
        target.sleep_count_deep_value_hour_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_count_deep_value_hour_txtView, "field 'sleep_count_deep_value_hour_txtView'", TextView.class);
        target.sleep_count_deep_value_minute_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_count_deep_value_minute_txtView, "field 'sleep_count_deep_value_minute_txtView'", TextView.class);
        target.sleep_count_shallow_value_hour_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_count_shallow_value_hour_txtView, "field 'sleep_count_shallow_value_hour_txtView'", TextView.class);
        target.sleep_count_shallow_value_minute_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_count_shallow_value_minute_txtView, "field 'sleep_count_shallow_value_minute_txtView'", TextView.class);
        target.sleep_count_wake_value_hour_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_count_wake_value_hour_txtView, "field 'sleep_count_wake_value_hour_txtView'", TextView.class);
        target.sleep_count_wake_value_minute_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_count_wake_value_minute_txtView, "field 'sleep_count_wake_value_minute_txtView'", TextView.class);

        // The daily-average group uses the same pairing of hours and minutes, with the field names
        // kept exactly as the layout declares them.
        target.sleep_day_avg_deep_value_hour_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_day_avg_deep_value_hour_txtView, "field 'sleep_day_avg_deep_value_hour_txtView'", TextView.class);
        target.sleep_day_avg_deep_value_minute_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_day_avg_deep_value_minute_txtView, "field 'sleep_day_avg_deep_value_minute_txtView'", TextView.class);
        target.sleep_day_avg_light_value_hour_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_day_avg_light_value_hour_txtView, "field 'sleep_day_avg_light_value_hour_txtView'", TextView.class);
        target.sleep_day_avg_light_value_minute_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_day_avg_light_value_minute_txtView, "field 'sleep_day_avg_light_value_minute_txtView'", TextView.class);
        target.sleep_day_avg_awakw_value_hour_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_day_avg_awakw_value_hour_txtView, "field 'sleep_day_avg_awakw_value_hour_txtView'", TextView.class);
        target.sleep_day_avg_awakw_value_minute_txtView = Utils.findRequiredViewAsType(source, R.id.sleep_day_avg_awakw_value_minute_txtView, "field 'sleep_day_avg_awakw_value_minute_txtView'", TextView.class);

        target.sleep_detail_info_tv = Utils.findRequiredViewAsType(source, R.id.sleep_detail_info_tv, "field 'sleep_detail_info_tv'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy lets the field be cleared first while this method still nulls the target's
        // references.
        SleepDayWeekMonthYearView target = this.target;
        // A second unbind call lands here, because the first call left the field null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every reference set in the constructor, in the same order, so this binding no
        // longer keeps the views reachable.
        target.npSleepStateAreaView = null;
        target.npChartColumnView = null;
        target.day_sleep_total_layout = null;
        target.day_sleep_avg_layout = null;

        target.no_data_tv = null;

        target.sleep_count_deep_value_hour_txtView = null;
        target.sleep_count_deep_value_minute_txtView = null;
        target.sleep_count_shallow_value_hour_txtView = null;
        target.sleep_count_shallow_value_minute_txtView = null;
        target.sleep_count_wake_value_hour_txtView = null;
        target.sleep_count_wake_value_minute_txtView = null;

        target.sleep_day_avg_deep_value_hour_txtView = null;
        target.sleep_day_avg_deep_value_minute_txtView = null;
        target.sleep_day_avg_light_value_hour_txtView = null;
        target.sleep_day_avg_light_value_minute_txtView = null;
        target.sleep_day_avg_awakw_value_hour_txtView = null;
        target.sleep_day_avg_awakw_value_minute_txtView = null;

        target.sleep_detail_info_tv = null;
    }
}
