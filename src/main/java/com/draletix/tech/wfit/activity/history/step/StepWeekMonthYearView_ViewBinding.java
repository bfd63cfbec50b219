/*
 * Binds the step history view's chart, text views and four selectable tiles onto a
 * StepWeekMonthYearView, then undoes that binding on request. The constructor looks up every view
 * by id under a root view and stores it in the target's fields. It attaches one click listener to
 * each of the four tiles, and each listener forwards to the target's click method. It also gathers
 * the same four tiles into the target's arrSelectViews array. unbind() clears all of these
 * references and listeners, and it can run only once for each binding.
 */
package com.draletix.tech.wfit.activity.history.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draletix.tech.wfit.R;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;

/**
 * Holds the one StepWeekMonthYearView it filled in, plus the four tile views whose listeners it
 * must detach later.
 */
public class StepWeekMonthYearView_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(); unbind() uses null to mean the bindings are
   * already cleared.
   */
  private StepWeekMonthYearView target;

  /**
   * These four fields keep the clickable tiles so that unbind() can remove their listeners without
   * looking the views up again.
   */
  private View view7f090368;

  private View view7f090369;

  private View view7f090366;

  private View view7f090367;

  @UiThread
  public StepWeekMonthYearView_ViewBinding(StepWeekMonthYearView target) {
    // With no separate root given, the target view itself is searched for its child ids.
    this(target, target);
  }

  @UiThread
  public StepWeekMonthYearView_ViewBinding(final StepWeekMonthYearView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // description names the field in that error, so a layout missing any of these ids fails here
    // at construction.
    target.dayStepColumnView = Utils.findRequiredViewAsType(source, R.id.dayStepColumnView, "field 'dayStepColumnView'", NpChartColumnView.class);
    target.step_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_value_txtView, "field 'step_value_txtView'", TextView.class);
    target.step_time_hour_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_time_hour_value_txtView, "field 'step_time_hour_value_txtView'", TextView.class);
    target.step_time_minute_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_time_minute_value_txtView, "field 'step_time_minute_value_txtView'", TextView.class);
    target.step_calorie_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_calorie_value_txtView, "field 'step_calorie_value_txtView'", TextView.class);
    target.step_distance_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_distance_value_txtView, "field 'step_distance_value_txtView'", TextView.class);
    target.sport_count_total_step_tv = Utils.findRequiredViewAsType(source, R.id.sport_count_total_step_tv, "field 'sport_count_total_step_tv'", TextView.class);
    target.sport_count_total_hour_tv = Utils.findRequiredViewAsType(source, R.id.sport_count_total_hour_tv, "field 'sport_count_total_hour_tv'", TextView.class);
    target.sport_count_total_minute_tv = Utils.findRequiredViewAsType(source, R.id.sport_count_total_minute_tv, "field 'sport_count_total_minute_tv'", TextView.class);
    target.sport_count_total_kcal_tv = Utils.findRequiredViewAsType(source, R.id.sport_count_total_kcal_tv, "field 'sport_count_total_kcal_tv'", TextView.class);
    target.sport_count_total_distance_tv = Utils.findRequiredViewAsType(source, R.id.sport_count_total_distance_tv, "field 'sport_count_total_distance_tv'", TextView.class);
    target.select_label_tv = Utils.findRequiredViewAsType(source, R.id.select_label_tv, "field 'select_label_tv'", TextView.class);
    target.select_data_tv = Utils.findRequiredViewAsType(source, R.id.select_data_tv, "field 'select_data_tv'", TextView.class);
    target.select_data_unit_tv = Utils.findRequiredViewAsType(source, R.id.select_data_unit_tv, "field 'select_data_unit_tv'", TextView.class);
    target.select_data2_tv = Utils.findRequiredViewAsType(source, R.id.select_data2_tv, "field 'select_data2_tv'", TextView.class);
    target.select_data_unit2_tv = Utils.findRequiredViewAsType(source, R.id.select_data_unit2_tv, "field 'select_data_unit2_tv'", TextView.class);
    // All four tiles send the clicked view to the same target.click, so that one handler sees
    // which tile was tapped.
    view = Utils.findRequiredView(source, R.id.w_m_y_step_step_view, "method 'click'");
    view7f090368 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, which keeps a double tap from running click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w_m_y_step_time_view, "method 'click'");
    view7f090369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w_m_y_step_calorie_view, "method 'click'");
    view7f090366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.w_m_y_step_distance_view, "method 'click'");
    view7f090367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The same four tiles are looked up again, and the argument order (step, time, calorie,
    // distance) becomes the index order of arrSelectViews.
    target.arrSelectViews = Utils.arrayOf(Utils.findRequiredView(source, R.id.w_m_y_step_step_view, "field 'arrSelectViews'"), Utils.findRequiredView(source, R.id.w_m_y_step_time_view, "field 'arrSelectViews'"), Utils.findRequiredView(source, R.id.w_m_y_step_calorie_view, "field 'arrSelectViews'"), Utils.findRequiredView(source, R.id.w_m_y_step_distance_view, "field 'arrSelectViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    StepWeekMonthYearView target = this.target;
    // A second unbind() throws instead of silently doing nothing, because target was set to null
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayStepColumnView = null;
    target.step_value_txtView = null;
    target.step_time_hour_value_txtView = null;
    target.step_time_minute_value_txtView = null;
    target.step_calorie_value_txtView = null;
    target.step_distance_value_txtView = null;
    target.sport_count_total_step_tv = null;
    target.sport_count_total_hour_tv = null;
    target.sport_count_total_minute_tv = null;
    target.sport_count_total_kcal_tv = null;
    target.sport_count_total_distance_tv = null;
    target.select_label_tv = null;
    target.select_data_tv = null;
    target.select_data_unit_tv = null;
    target.select_data2_tv = null;
    target.select_data_unit2_tv = null;
    target.arrSelectViews = null;

    // Removing the listeners stops the tiles from calling into the unbound target after its fields
    // have been cleared.
    view7f090368.setOnClickListener(null);
    view7f090368 = null;
    view7f090369.setOnClickListener(null);
    view7f090369 = null;
    view7f090366.setOnClickListener(null);
    view7f090366 = null;
    view7f090367.setOnClickListener(null);
    view7f090367 = null;
  }
}
