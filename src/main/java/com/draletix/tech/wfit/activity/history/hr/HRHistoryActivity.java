/*
 * Heart-rate history screen that places four HRDayWeekMonthYearView charts in content_layout, one
 * each for day, week, month and year, and shows only the one for the selected range type. The base
 * activity's callbacks drive it. onSelect switches which chart is visible, by index. Each
 * per-range callback reloads its chart, refreshes the max, min and average text from
 * HrServiceImpl.getMaxMinAvg and clears the selected-point readout. Tapping a chart point fills
 * that readout through onSelectLine.
 */
package com.draletix.tech.wfit.activity.history.hr;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity;
import com.draletix.tech.wfit.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.draletix.tech.wfit.database.hr.HrServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class HRHistoryActivity extends BaseHistoryActivity implements NpChartLineView.OnLineSelectListener {

    @BindView(R.id.content_layout)
    RelativeLayout content_layout;
    @BindView(R.id.hr_count_max_value_txtView)
    TextView hr_count_max_value_txtView;
    @BindView(R.id.hr_count_min_value_txtView)
    TextView hr_count_min_value_txtView;
    @BindView(R.id.hr_count_avg_value_txtView)
    TextView hr_count_avg_value_txtView;

    @BindView(R.id.select_time_tv)
    TextView select_time_tv;
    @BindView(R.id.select_value_tv)
    TextView select_value_tv;
    @BindView(R.id.select_value_unit_tv)
    TextView select_value_unit_tv;

    private HRDayWeekMonthYearView hrDayView, hrWeekView, hrMonthView, hrYearView;
    /**
     * Slots 0 to 3 hold day, week, month and year, which are the indexes onSelect passes to
     * updateShow.
     */
    private HRDayWeekMonthYearView[] itemViews = new HRDayWeekMonthYearView[4];


    @Override
    protected int loadLayout() {
        return R.layout.activity_hisroty_hr_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        titleBar.setTitle(R.string.hr_count);

        // All four slots are filled before updateShow(0) runs, because updateShow touches every
        // array element and a null slot would throw.
        hrDayView = new HRDayWeekMonthYearView(this);
        itemViews[0] = hrDayView;
        hrWeekView = new HRDayWeekMonthYearView(this);
        itemViews[1] = hrWeekView;
        hrMonthView = new HRDayWeekMonthYearView(this);
        itemViews[2] = hrMonthView;
        hrYearView = new HRDayWeekMonthYearView(this);
        itemViews[3] = hrYearView;

        for (HRDayWeekMonthYearView itemView : itemViews) {
            // Every chart reports point taps to the same onSelectLine handler.
            itemView.setOnLineSelectListener(this::onSelectLine);
            content_layout.addView(itemView);
        }

        updateShow(0);
    }

    /**
     * INVISIBLE hides the unit but keeps its space, so the readout layout does not shift.
     */
    private void resetView() {
        select_time_tv.setText("");
        select_value_tv.setText("");
        select_value_unit_tv.setVisibility(View.INVISIBLE);
    }

    /**
     * 日、周、月、年选择
     *
     * @param type
     */
    @Override
    public void onSelect(NpDateType type) {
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
            // Any other NpDateType leaves the visible chart unchanged.
            default:

                break;
        }
    }

    @Override
    protected void onDaySelect(NpDateBean npDateBean) {
        super.onDaySelect(npDateBean);
        // The reload is skipped if a date arrives before initView has created the charts, but the
        // summary text and readout are still updated.
        if (hrDayView != null)
            hrDayView.DayData(npDateBean);
        updateHrCount(npDateBean);
        resetView();
    }

    @Override
    protected void onWeekSelect(NpDateBean npDateBean) {
        super.onWeekSelect(npDateBean);
        if (hrWeekView != null)
            hrWeekView.WeekData(npDateBean);
        updateHrCount(npDateBean);
        resetView();
    }

    @Override
    protected void onMonthSelect(NpDateBean npDateBean) {
        super.onMonthSelect(npDateBean);
        if (hrMonthView != null)
            hrMonthView.MonthData(npDateBean);
        updateHrCount(npDateBean);
        resetView();
    }

    @Override
    protected void onYearSelect(NpDateBean npDateBean) {
        super.onYearSelect(npDateBean);
        if (hrYearView != null)
            hrYearView.YearData(npDateBean);

        updateHrCount(npDateBean);
        resetView();
    }

    /**
     * Every chart is hidden, then only the chosen one is shown. The index must be 0 to 3, or the
     * array access throws.
     */
    private void updateShow(int index) {
        for (HRDayWeekMonthYearView itemView : itemViews) {
            itemView.setVisibility(View.GONE);
        }
        itemViews[index].setVisibility(View.VISIBLE);

        resetView();
    }

    private void updateHrCount(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        // Uses the same yyyy-MM-dd bounds as the charts. A null result shows "--" in all three
        // fields.
        MaxAvgMinByIntBean maxAvgMinByIntBean = HrServiceImpl.getInstance().getMaxMinAvg(UserUtil.getUid(), start, end);
        if (maxAvgMinByIntBean != null) {
            hr_count_max_value_txtView.setText(maxAvgMinByIntBean.getMax() + "");
            hr_count_min_value_txtView.setText(maxAvgMinByIntBean.getMin() + "");
            hr_count_avg_value_txtView.setText(maxAvgMinByIntBean.getAvg() + "");
        } else {
            hr_count_max_value_txtView.setText("--");
            hr_count_min_value_txtView.setText("--");
            hr_count_avg_value_txtView.setText("--");
        }
    }

    @Override
    public void onSelectLine(final List<NpChartLineDataBean> npChartLineDataBeanList, final int position) {
        // The text views are updated inside runOnUiThread, so the UI work runs on the UI thread
        // whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NpLog.eAndSave("fuck onSelectLine" + new Gson().toJson(npChartLineDataBeanList));
                if (npChartLineDataBeanList != null && npChartLineDataBeanList.size() > 0) {
                    // Only the first data bean is read, and position indexes its entries. The tag
                    // is cast to String because the charts tag every entry with a date string.
                    List<NpLineEntry> npLineEntrylist = npChartLineDataBeanList.get(0).getNpLineEntryList();
                    NpLineEntry npLineEntry = npLineEntrylist.get(position);
                    select_time_tv.setText((String) npLineEntry.getTag());
                    // The (int) cast drops the fraction, so 72.9 is shown as "72".
                    select_value_tv.setText(String.format("%d", (int) npLineEntry.getValue()));
                    select_value_unit_tv.setVisibility(View.VISIBLE);
                }

            }
        });


    }
}
