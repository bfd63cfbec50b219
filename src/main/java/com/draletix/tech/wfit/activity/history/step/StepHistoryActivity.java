/*
 * Shows step history as four panes (day, week, month and year) stacked in one RelativeLayout, with
 * only the selected pane visible. initView builds the panes, registers with ObjObserver, shows the
 * day pane and sends a history sport data request through NpBleManager. Date selections from the
 * base activity pass the chosen NpDateBean to the matching pane. A REFRESH_STEP_HOUR_DATA event
 * reruns the day query on the UI thread. The observer registration made in initView is removed in
 * onDestroy.
 */
package com.draletix.tech.wfit.activity.history.step;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity;
import com.draletix.tech.wfit.bleMoudle.NpBleManager;
import com.draletix.tech.wfit.bleMoudle.utils.DevDataBaleUtils;
import com.draletix.tech.wfit.observer.ObjObserver;
import com.draletix.tech.wfit.observer.ObjType;

import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class StepHistoryActivity extends BaseHistoryActivity implements ObjObserver.ObjCallback {
  @BindView(R.id.content_layout) RelativeLayout content_layout;

  /**
   * The slot order (0 day, 1 week, 2 month, 3 year) has to match the indexes that onSelect passes
   * to updateShow.
   */
  private View[] itemViews = new View[4];
  private StepDayView stepDayView;
  private StepWeekMonthYearView stepWeekView, stepMonthView, stepYearView;

  @Override protected int loadLayout() {
    return R.layout.activity_hisroty_step_layout;
  }

  @Override protected void initView() {
    super.initView();
    titleBar.setTitle(R.string.step_count);
    ObjObserver.getInstance().registerCallback(this);

    stepDayView = new StepDayView(this);
    itemViews[0] = stepDayView;

    stepWeekView = new StepWeekMonthYearView(this, NpDateType.WEEK);
    itemViews[1] = stepWeekView;

    stepMonthView = new StepWeekMonthYearView(this, NpDateType.MONTH);
    itemViews[2] = stepMonthView;

    stepYearView = new StepWeekMonthYearView(this, NpDateType.YEAR);
    itemViews[3] = stepYearView;

    // All panes overlap in the same RelativeLayout, so only their visibility decides which one is
    // seen.
    for (View view : itemViews) {
      content_layout.addView(view);
    }
    updateShow(0);

    NpBleManager.getInstance().writeData(DevDataBaleUtils.createHistorySportData(0));
  }

  /**
   * A date type outside the four cases leaves the current pane visible.
   */
  @Override public void onSelect(NpDateType type) {
    super.onSelect(type);
    switch (type) {
      case DAY:
        updateShow(0);
        break;
      case WEEK:
        updateShow(1);
        break;
      case MONTH:
        updateShow(2);
        break;
      case YEAR:
        updateShow(3);
        break;
    }
  }

  /**
   * The last day selected; until a day is chosen it stays null and refresh events are ignored.
   */
  private NpDateBean dayDateBean = null;

  @Override protected void onDaySelect(NpDateBean dayDateBean) {
    super.onDaySelect(dayDateBean);
    this.dayDateBean = dayDateBean;
    // Guards a call that arrives before initView has created the pane.
    if (stepDayView != null) {
      stepDayView.queryDayCountData(dayDateBean);
    }
  }

  @Override protected void onWeekSelect(NpDateBean bean) {
    super.onWeekSelect(bean);
    if (stepWeekView != null) {
      stepWeekView.WeekData(bean);
    }
  }

  @Override protected void onMonthSelect(NpDateBean bean) {
    super.onMonthSelect(bean);
    if (stepMonthView != null) {
      stepMonthView.MonthData(bean);
    }
  }

  @Override protected void onYearSelect(NpDateBean bean) {
    super.onYearSelect(bean);
    if (stepYearView != null) {
      stepYearView.YearData(bean);
    }
  }

  /**
   * The index must be 0 to 3; anything else throws ArrayIndexOutOfBoundsException after every pane
   * has already been hidden.
   */
  private void updateShow(int index) {
    for (View view : itemViews) {
      view.setVisibility(View.GONE);
    }
    itemViews[index].setVisibility(View.VISIBLE);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ObjObserver.getInstance().unRegisterCallback(this);
  }

  @Override public void onObserver(ObjType type, final Object o) {
    // Events of any other type fall through and are ignored.
    if (type == ObjType.REFRESH_STEP_HOUR_DATA && dayDateBean != null) {
      runOnUiThread(new Runnable() {
        @Override public void run() {
          if (stepDayView != null) {
            // Reads the field when the task runs rather than when it was posted, so a day chosen
            // in between is the one queried.
            stepDayView.queryDayCountData(StepHistoryActivity.this.dayDateBean);
          }
        }
      });
      return;
    }
  }
}
