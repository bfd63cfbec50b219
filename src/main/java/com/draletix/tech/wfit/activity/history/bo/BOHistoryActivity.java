/*
 * History screen for OxServiceImpl data, with one BODayWeekMonthYearView for each date type,
 * stacked in content_layout. Only the view for the current type is visible. When a range is
 * chosen, the matching view reloads its chart, the tapped-point readout is cleared, and the max,
 * min and average texts are filled for the same range. Tapping a chart point shows that point's
 * tag and value in the readout.
 */
package com.draletix.tech.wfit.activity.history.bo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity;
import com.draletix.tech.wfit.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.draletix.tech.wfit.database.ox.OxServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class BOHistoryActivity extends BaseHistoryActivity implements NpChartLineView.OnLineSelectListener {


    @BindView(R.id.content_layout)
    RelativeLayout content_layout;
    private BODayWeekMonthYearView boDayView;
    private BODayWeekMonthYearView boWeekView;
    private BODayWeekMonthYearView boMonthView;
    private BODayWeekMonthYearView boYearView;
    /**
     * Slot order is 0 day, 1 week, 2 month, 3 year. updateShow and onSelect rely on this order.
     */
    private BODayWeekMonthYearView[] itemViews = new BODayWeekMonthYearView[4];

    @BindView(R.id.select_time_tv)
    TextView select_time_tv;
    @BindView(R.id.select_value_tv)
    TextView select_value_tv;
    @BindView(R.id.select_value_unit_tv)
    TextView select_value_unit_tv;

    @BindView(R.id.bo_count_max_value_txtView)
    TextView bo_count_max_value_txtView;
    @BindView(R.id.bo_count_min_value_txtView)
    TextView bo_count_min_value_txtView;
    @BindView(R.id.bo_count_avg_value_txtView)
    TextView bo_count_avg_value_txtView;

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.bo_count);
        // Each view inflates its own chart, so each date type keeps its own data while hidden.
        boDayView = new BODayWeekMonthYearView(this);
        itemViews[0] = boDayView;
        boWeekView = new BODayWeekMonthYearView(this);
        itemViews[1] = boWeekView;
        boMonthView = new BODayWeekMonthYearView(this);
        itemViews[2] = boMonthView;
        boYearView = new BODayWeekMonthYearView(this);
        itemViews[3] = boYearView;

        for (BODayWeekMonthYearView itemView : itemViews) {
            // Every chart reports taps to onSelectLine.
            itemView.setOnLineSelectListener(this::onSelectLine);
            content_layout.addView(itemView);
        }
        // The day view is shown first, matching the DAY type that afterInitView sets on the
        // chooser.
        updateShow(0);
    }


    @Override
    public void onSelect(NpDateType dateType) {
        // super first sets the chooser's type, then the matching view is made visible.
        super.onSelect(dateType);
        switch (dateType) {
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
    protected void onDaySelect(NpDateBean npDateBean) {
        super.onDaySelect(npDateBean);
        // The loader is skipped if the view has not been created yet. The readout and statistics
        // are still updated.
        if (boDayView != null) {
            boDayView.DayData(npDateBean);
        }
        // Clears the readout after a reload, because the old tapped index may not fit the new
        // data.
        resetView();
        updateBOCount(npDateBean);
    }

    @Override
    protected void onWeekSelect(NpDateBean npDateBean) {
        super.onWeekSelect(npDateBean);
        if (boWeekView != null) {
            boWeekView.WeekData(npDateBean);
        }
        resetView();
        updateBOCount(npDateBean);
    }

    @Override
    protected void onMonthSelect(NpDateBean npDateBean) {
        super.onMonthSelect(npDateBean);
        if (boMonthView != null) {
            boMonthView.MonthData(npDateBean);
        }
        resetView();
        updateBOCount(npDateBean);
    }

    @Override
    protected void onYearSelect(NpDateBean npDateBean) {
        super.onYearSelect(npDateBean);
        if (boYearView != null) {
            boYearView.YearData(npDateBean);
        }
        resetView();
        updateBOCount(npDateBean);
    }


    /**
     * Hides all four views, then shows one. The index must be between 0 and 3, or the array access
     * throws.
     */
    private void updateShow(int index) {
        for (BODayWeekMonthYearView itemView : itemViews) {
            itemView.setVisibility(View.GONE);
        }
        itemViews[index].setVisibility(View.VISIBLE);
        resetView();
    }

    private void resetView() {
        select_time_tv.setText("");
        select_value_tv.setText("");
        select_value_unit_tv.setVisibility(View.INVISIBLE);
    }


    /**
     * Fills the statistics from the same yyyy-MM-dd range the chart uses, and shows "--" for all
     * three when the service returns null.
     */
    private void updateBOCount(NpDateBean npDateBean) {
        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        MaxAvgMinByIntBean boMaxMinAvgBean = OxServiceImpl.getInstance().getMaxMinAvg(UserUtil.getUid(), startDate, endDate);
        if (boMaxMinAvgBean != null) {
            bo_count_max_value_txtView.setText(boMaxMinAvgBean.getMax() + "");
            bo_count_min_value_txtView.setText(boMaxMinAvgBean.getMin() + "");
            bo_count_avg_value_txtView.setText(boMaxMinAvgBean.getAvg() + "");
        } else {
            bo_count_max_value_txtView.setText("--");
            bo_count_min_value_txtView.setText("--");
            bo_count_avg_value_txtView.setText("--");
        }
    }

    @Override
    public void onSelectLine(List<NpChartLineDataBean> npChartLineDataBeanList, int index) {
        // Posts to the UI thread, so the text views are changed on the main thread no matter which
        // thread the chart calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NpLog.eAndSave("fuck onSelectLine" + new Gson().toJson(npChartLineDataBeanList));
                if (npChartLineDataBeanList != null && npChartLineDataBeanList.size() > 0) {
                    // Reads only the first series. The index must lie inside its entry list, which
                    // is filled by the loaders above.
                    NpChartLineDataBean npChartLineDataBean = npChartLineDataBeanList.get(0);
                    NpLineEntry npLineEntry = npChartLineDataBean.getNpLineEntryList().get(index);
                    select_time_tv.setText((String) npLineEntry.getTag());
                    // The value is cut to an int, so 97.8 is shown as "97".
                    select_value_tv.setText(String.format("%d", Float.valueOf(npLineEntry.getValue()).intValue()));
                    select_value_unit_tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_hisroty_bo_layout;
    }
}
