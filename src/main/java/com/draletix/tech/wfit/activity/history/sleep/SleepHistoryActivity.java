/*
 * Shows sleep history through four SleepDayWeekMonthYearView panels for day, week, month and year,
 * all stacked in content_layout with only one visible at a time. BaseHistoryActivity calls
 * onSelect when the period type changes, which swaps the visible panel. It calls the on*Select
 * methods when a date is chosen; each passes the date bean to its panel and resets the summary
 * text views. A day selection also loads that day's stored sleep record for the current user and
 * shows its total as hours plus zero-padded minutes. A tap on a chart column in any panel reaches
 * onSelectColumn, which fills the summary from that column.
 */
package com.draletix.tech.wfit.activity.history.sleep;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity;
import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.sleep.SleepServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class SleepHistoryActivity extends BaseHistoryActivity implements NpChartColumnView.OnColumnSelectListener {

    @BindView(R.id.content_layout)
    RelativeLayout content_layout;

    @BindView(R.id.select_label_tv)
    TextView select_label_tv;
    @BindView(R.id.select_data_tv)
    TextView select_data_tv;
    @BindView(R.id.select_data_unit_tv)
    TextView select_data_unit_tv;
    @BindView(R.id.select_data2_tv)
    TextView select_data2_tv;
    @BindView(R.id.select_data_unit2_tv)
    TextView select_data_unit2_tv;

    /**
     * Index order is 0 day, 1 week, 2 month, 3 year; both onSelect and initView's updateShow(0)
     * depend on this mapping.
     */
    private SleepDayWeekMonthYearView[] itemViews = new SleepDayWeekMonthYearView[4];

    /**
     * Named references let each date callback reach its own panel; those callbacks null-check them
     * in case they fire before initView has created the panels.
     */
    private SleepDayWeekMonthYearView sleepDayView;
    private SleepDayWeekMonthYearView sleepWeekView;
    private SleepDayWeekMonthYearView sleepMonthView;
    private SleepDayWeekMonthYearView sleepYearView;


    @Override
    protected int loadLayout() {
        return R.layout.activity_hisroty_sleep_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        titleBar.setTitle(R.string.sleep_count);

        sleepDayView = new SleepDayWeekMonthYearView(this, NpDateType.DAY);
        itemViews[0] = sleepDayView;

        sleepWeekView = new SleepDayWeekMonthYearView(this, NpDateType.WEEK);
        itemViews[1] = sleepWeekView;

        sleepMonthView = new SleepDayWeekMonthYearView(this, NpDateType.MONTH);
        itemViews[2] = sleepMonthView;

        sleepYearView = new SleepDayWeekMonthYearView(this, NpDateType.YEAR);
        itemViews[3] = sleepYearView;


        // Every panel is added to the same container and reports column taps to this activity, so
        // one onSelectColumn handles taps from all four periods.
        for (SleepDayWeekMonthYearView view : itemViews) {
            content_layout.addView(view);
            view.setOnColumnSelectListener(this);
        }

        // The day panel is shown first, and the other three start hidden.
        updateShow(0);
    }

    /**
     * Sets the label to empty and the value to "0" and "00"; it leaves the visibility of the unit
     * views unchanged.
     */
    private void resetView() {
        select_label_tv.setText("");
        select_data_tv.setText("0");
        select_data2_tv.setText("00");
    }

    @Override
    public void onSelect(NpDateType type) {
        super.onSelect(type);
        // Any NpDateType value other than these four leaves the current panel shown.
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
    protected void onDaySelect(NpDateBean bean) {
        super.onDaySelect(bean);

        if (sleepDayView != null)
            sleepDayView.DayData(bean);

        // The reset runs after the panel is updated, and the day total below then overwrites the
        // zeroed values.
        resetView();

        // The record lookup key is the selected start date formatted with the pattern yyyy-MM-dd.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(bean.getStartDate());
        SleepDataTable sleepDataTable = SleepServiceImpl.getInstance().findDataByDay(UserUtil.getUid(), date);
        // A record with no hex payload is treated the same as a missing record and shows 0 h 00
        // min.
        if (sleepDataTable != null && !TextUtils.isEmpty(sleepDataTable.getBleHexStr())) {

            // Integer division happens before the Float wrap, so for example 452 minutes gives
            // hour 7 and minute 32 ("7" and "32"), and 65 gives "1" and "05".
            int mins = sleepDataTable.getTotal();
            int hour = Float.valueOf(mins / 60).intValue();
            int minute = Float.valueOf(mins % 60).intValue();

            select_data_tv.setText(String.format("%d", hour));
            select_data2_tv.setText(String.format("%02d", minute));
        } else {
            select_data_tv.setText("0");
            select_data2_tv.setText("00");
        }
    }

    @Override
    protected void onWeekSelect(NpDateBean bean) {
        super.onWeekSelect(bean);

        // Week, month and year selections only forward the bean and reset the summary; no total is
        // shown until a column is tapped.
        if (sleepWeekView != null)
            sleepWeekView.WeekData(bean);

        resetView();
    }

    @Override
    protected void onMonthSelect(NpDateBean bean) {
        super.onMonthSelect(bean);

        if (sleepMonthView != null)
            sleepMonthView.MonthData(bean);

        resetView();
    }

    @Override
    protected void onYearSelect(NpDateBean bean) {
        super.onYearSelect(bean);
        if (sleepYearView != null)
            sleepYearView.YearData(bean);
        resetView();
    }

    /**
     * pos must be in the range 0 to 3; every panel is hidden first, so exactly one panel ends up
     * visible.
     */
    private void updateShow(int pos) {
        for (View view : itemViews) {
            view.setVisibility(View.GONE);
        }

        itemViews[pos].setVisibility(View.VISIBLE);
        resetView();
    }

    @Override
    public void onSelectColumn(NpChartColumnDataBean bean, int pos) {
        // The first two column entries (deep and light) are summed into the shown total; a year
        // column holds its total alone.
        int minute = 0;
        // Math.min caps the loop at two entries, for example 300 + 120 = 420 minutes, which is
        // shown as "7" and "00".
        for (int j = 0; j < Math.min(2, bean.getNpColumnEntryList().size()); j++) {
            minute += bean.getNpColumnEntryList().get(j).getValue();
        }

        NpColumnEntry entry = bean.getNpColumnEntryList().get(0);
        // The label comes from the first entry's tag, which must be a String or null for this cast
        // to succeed.
        select_label_tv.setText((String) entry.getTag());

        int hour = Float.valueOf(minute / 60).intValue();
        minute = Float.valueOf(minute % 60).intValue();

        select_data_tv.setText(String.format("%d", hour));
        select_data2_tv.setText(String.format("%02d", minute));

        // The unit labels are made visible here and resetView does not hide them, so they stay
        // visible after later date changes.
        select_data_unit_tv.setVisibility(View.VISIBLE);
        select_data_unit2_tv.setVisibility(View.VISIBLE);
    }
}
