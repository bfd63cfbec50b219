/*
 * Shows temperature history for a chosen day, week, month or year: four chart views share the
 * content layout, and only the one for the selected period is visible. When the base class reports
 * a new date range, the matching view loads its data, the selection readout is cleared, and max
 * and min for the current user over that range are read from the temperature service. Tapping a
 * chart point fills the time and value readout. The stored device setting picks the display unit,
 * and a new default entity is used when none is saved.
 */
package com.draletix.tech.wfit.activity.history.temp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity;
import com.draletix.tech.wfit.database.countMaxAvgMin.MaxAvgMinByFloatBean;
import com.draletix.tech.wfit.database.temp.TempServiceImpl;
import com.draletix.tech.wfit.observerModule.UnitChangeHelper;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class TempHistoryActivity extends BaseHistoryActivity implements NpChartLineView.OnLineSelectListener {


    /**
     * Each period view is kept by name for the date callbacks and in itemViews by index so that
     * one can be shown at a time.
     */
    private TempDayWeekMonthYearView tempDayView, tempWeekView, tempMonthView, tempYearView;
    /**
     * Index order is 0 day, 1 week, 2 month, 3 year; updateShow and onSelect both rely on it.
     */
    private TempDayWeekMonthYearView[] itemViews = new TempDayWeekMonthYearView[4];
    @BindView(R.id.content_layout)
    RelativeLayout content_layout;
    @BindView(R.id.hr_count_max_value_txtView)
    TextView hr_count_max_value_txtView;
    @BindView(R.id.hr_count_min_value_txtView)
    TextView hr_count_min_value_txtView;
    @BindView(R.id.select_time_tv)
    TextView select_time_tv;
    @BindView(R.id.select_value_tv)
    TextView select_value_tv;
    @BindView(R.id.select_value_unit_tv)
    TextView select_value_unit_tv;
    /**
     * Its temperature index chooses Celsius or Fahrenheit display for both the summary totals and
     * the tapped point.
     */
    private DeviceOtherInfoEntity deviceOtherInfoEntity = null;
    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.temp_count);
        tempDayView = new TempDayWeekMonthYearView(this);
        itemViews[0] = tempDayView;
        tempWeekView = new TempDayWeekMonthYearView(this);
        itemViews[1] = tempWeekView;
        tempMonthView = new TempDayWeekMonthYearView(this);
        itemViews[2] = tempMonthView;
        tempYearView = new TempDayWeekMonthYearView(this);
        itemViews[3] = tempYearView;

        // The setting is read before any data is shown, so the unit is known in time. A missing
        // record falls back to a new entity, so later getTempIndex calls always have an object.
        deviceOtherInfoEntity = SharedPrefereceDeviceOtherInfo.read();
        if (deviceOtherInfoEntity == null) {
            deviceOtherInfoEntity = new DeviceOtherInfoEntity();
        }

        for (TempDayWeekMonthYearView view : itemViews) {
            // Every period view reports taps to onSelectLine on this activity.
            view.setOnLineSelectListener(this::onSelectLine);
            content_layout.addView(view);
        }

        // The day view is shown first.
        updateShow(0);
    }

    @Override
    public void onSelect(NpDateType type) {
        super.onSelect(type);
        // Each period type maps to an itemViews index; a type outside these four changes nothing.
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


    @Override
    protected void onDaySelect(NpDateBean dayDate) {
        super.onDaySelect(dayDate);

        // If the views do not exist yet, data loading is skipped, but the readout and totals are
        // still refreshed.
        if (tempDayView != null) {
            tempDayView.DayData(dayDate);
        }
        // A previously tapped point belonged to the old range, so the readout is cleared before
        // the new totals are shown.
        resetView();
        updateTempCount(dayDate);
    }

    @Override
    protected void onWeekSelect(NpDateBean weekDate) {
        super.onWeekSelect(weekDate);

        if (tempWeekView != null) {
            tempWeekView.WeekData(weekDate);
        }
        resetView();
        updateTempCount(weekDate);
    }

    @Override
    protected void onMonthSelect(NpDateBean monthDate) {
        super.onMonthSelect(monthDate);
        if (tempMonthView != null) {
            tempMonthView.MonthData(monthDate);
        }
        resetView();
        updateTempCount(monthDate);
    }

    @Override
    protected void onYearSelect(NpDateBean yearDate) {
        super.onYearSelect(yearDate);
        if (tempYearView != null) {
            tempYearView.YearData(yearDate);
        }
        resetView();
        updateTempCount(yearDate);
    }

    /**
     * Hides all four views, then shows the one at index (0 day to 3 year). It clears the readout
     * because the tapped point belonged to a chart that is now hidden.
     */
    private void updateShow(int index) {
        for (TempDayWeekMonthYearView view : itemViews) {
            view.setVisibility(View.GONE);
        }
        itemViews[index].setVisibility(View.VISIBLE);
        resetView();
    }

    private void resetView() {
        select_time_tv.setText("");
        select_value_tv.setText("");
        // INVISIBLE rather than GONE keeps the unit label's space in the layout.
        select_value_unit_tv.setVisibility(View.INVISIBLE);
    }

    /**
     * Formats both ends of the range as yyyy-MM-dd strings and asks the service for the current
     * user's max, avg and min; only max and min are shown.
     */
    private void updateTempCount(NpDateBean dateBean) {
        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(dateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(dateBean.getEndDate());
        MaxAvgMinByFloatBean maxAvgMinByFloatBean = TempServiceImpl.getInstance().getMaxMinAvg(UserUtil.getUid(), startDate, endDate);
        if (maxAvgMinByFloatBean != null) {
            // Raw values are written first; when the index is 1, they are overwritten with
            // Fahrenheit values to one decimal.
            hr_count_max_value_txtView.setText(maxAvgMinByFloatBean.getMax() + "");
            hr_count_min_value_txtView.setText(maxAvgMinByFloatBean.getMin() + "");
            if (deviceOtherInfoEntity.getTempIndex() == 1) {
                // In Fahrenheit mode a value of 0 is treated as no data and shown as --; any other
                // value goes through temperatureC2F and prints with one decimal.
                if (maxAvgMinByFloatBean.getMax() != 0) {
                    hr_count_max_value_txtView.setText(String.format("%.1f", UnitChangeHelper.temperatureC2F(maxAvgMinByFloatBean.getMax())));
                } else {
                    hr_count_max_value_txtView.setText("--");
                }
                if (maxAvgMinByFloatBean.getMin() != 0) {
                    hr_count_min_value_txtView.setText(String.format("%.1f", UnitChangeHelper.temperatureC2F(maxAvgMinByFloatBean.getMin())));
                } else {
                    hr_count_min_value_txtView.setText("--");
                }
            }

        } else {
            // A null result from the service shows -- for both values.
            hr_count_max_value_txtView.setText("--");
            hr_count_min_value_txtView.setText("--");
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_hisroty_temp_layout;
    }

    @Override
    public void onSelectLine(List<NpChartLineDataBean> npChartLineDataBeans, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                NpLog.eAndSave("fuck onSelectLine"+ new Gson().toJson(npChartLineDataBeans));

                if (npChartLineDataBeans != null && npChartLineDataBeans.size() > 0) {
                    // Only the first line's data is read. Position indexes its entry list, and the
                    // entry's tag holds the time label as a String.
                    NpLineEntry lineEntry = npChartLineDataBeans.get(0).getNpLineEntryList().get(position);
                    select_time_tv.setText((String) lineEntry.getTag());
                    select_value_unit_tv.setVisibility(View.VISIBLE);

                    // Index 0 shows the raw value with the Celsius unit; any other index converts
                    // the value and shows one decimal with the Fahrenheit unit.
                    if (deviceOtherInfoEntity.getTempIndex() == 0) {
                        select_value_unit_tv.setText(R.string.unit_temp_c);
                        select_value_tv.setText(lineEntry.getValue() + "");
                    } else {
                        select_value_unit_tv.setText(R.string.unit_temp_f);
                        float fahrenheit = UnitChangeHelper.temperatureC2F(lineEntry.getValue());
                        select_value_tv.setText(String.format("%.1f", fahrenheit));
                    }

                }

            }
        });
    }
}
