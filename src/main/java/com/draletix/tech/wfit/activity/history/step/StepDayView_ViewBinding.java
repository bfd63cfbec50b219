/*
 * Connects a StepDayView to its child views: the constructor finds each required view by id inside
 * the source hierarchy, stores it in the target's fields and gives four clickable views
 * ButterKnife debouncing listeners that all call the target's click method. The same four views
 * are also gathered into the target's arrSelectViews array. unbind reverses this by nulling every
 * target field and detaching the four listeners. A binding is meant to be unbound once; the target
 * field doubles as the marker of whether that has happened.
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

public class StepDayView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been cleared.
   */
  private StepDayView target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners after the
   * target's own fields are cleared.
   */
  private View viewDayStepStep;

  private View viewDayStepTime;

  private View viewDayStepCalorie;

  private View viewDayStepDistance;

  @UiThread
  public StepDayView_ViewBinding(StepDayView target) {
    // Uses the target itself as the root to search, so all the ids looked up below must lie inside
    // the StepDayView's own hierarchy.
    this(target, target);
  }

  @UiThread
  public StepDayView_ViewBinding(final StepDayView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class,
    // with the quoted text naming the field in the error message, so a layout missing any of these
    // ids fails at bind time rather than later.
    target.dayStepColumnView = Utils.findRequiredViewAsType(source, R.id.dayStepColumnView, "field 'dayStepColumnView'", NpChartColumnView.class);
    target.step_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_value_txtView, "field 'step_value_txtView'", TextView.class);
    target.step_time_hour_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_time_hour_value_txtView, "field 'step_time_hour_value_txtView'", TextView.class);
    target.step_time_minute_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_time_minute_value_txtView, "field 'step_time_minute_value_txtView'", TextView.class);
    target.step_calorie_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_calorie_value_txtView, "field 'step_calorie_value_txtView'", TextView.class);
    target.step_distance_value_txtView = Utils.findRequiredViewAsType(source, R.id.step_distance_value_txtView, "field 'step_distance_value_txtView'", TextView.class);
    target.select_label_tv = Utils.findRequiredViewAsType(source, R.id.select_label_tv, "field 'select_label_tv'", TextView.class);
    target.select_data_tv = Utils.findRequiredViewAsType(source, R.id.select_data_tv, "field 'select_data_tv'", TextView.class);
    target.select_data_unit_tv = Utils.findRequiredViewAsType(source, R.id.select_data_unit_tv, "field 'select_data_unit_tv'", TextView.class);
    target.select_data2_tv = Utils.findRequiredViewAsType(source, R.id.select_data2_tv, "field 'select_data2_tv'", TextView.class);
    target.select_data_unit2_tv = Utils.findRequiredViewAsType(source, R.id.select_data_unit2_tv, "field 'select_data_unit2_tv'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.select_data_info_layout = Utils.findRequiredView(source, R.id.select_data_info_layout, "field 'select_data_info_layout'");
    // The description text names the click method, so the error for a missing id points to the
    // listener rather than to a field.
    view = Utils.findRequiredView(source, R.id.day_step_step_view, "method 'click'");
    viewDayStepStep = view;
    // The debouncing listener drops a further click that arrives while an earlier one is still
    // being handled, so quick double taps reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four views call the same click method, so the target must tell them apart by the
        // view it receives.
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_step_time_view, "method 'click'");
    viewDayStepTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_step_calorie_view, "method 'click'");
    viewDayStepCalorie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_step_distance_view, "method 'click'");
    viewDayStepDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The lookups repeat the four ids used for the listeners, so the array holds those same views
    // in the order step, time, calorie, distance, and code indexing it depends on that order.
    target.arrSelectViews = Utils.arrayOf(Utils.findRequiredView(source, R.id.day_step_step_view, "field 'arrSelectViews'"), Utils.findRequiredView(source, R.id.day_step_time_view, "field 'arrSelectViews'"), Utils.findRequiredView(source, R.id.day_step_calorie_view, "field 'arrSelectViews'"), Utils.findRequiredView(source, R.id.day_step_distance_view, "field 'arrSelectViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    StepDayView target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayStepColumnView = null;
    target.step_value_txtView = null;
    target.step_time_hour_value_txtView = null;
    target.step_time_minute_value_txtView = null;
    target.step_calorie_value_txtView = null;
    target.step_distance_value_txtView = null;
    target.select_label_tv = null;
    target.select_data_tv = null;
    target.select_data_unit_tv = null;
    target.select_data2_tv = null;
    target.select_data_unit2_tv = null;
    target.select_data_info_layout = null;
    target.arrSelectViews = null;

    // Removing the listeners drops their references to the target, whose fields were nulled just
    // above.
    viewDayStepStep.setOnClickListener(null);
    viewDayStepStep = null;
    viewDayStepTime.setOnClickListener(null);
    viewDayStepTime = null;
    viewDayStepCalorie.setOnClickListener(null);
    viewDayStepCalorie = null;
    viewDayStepDistance.setOnClickListener(null);
    viewDayStepDistance = null;
  }
}
