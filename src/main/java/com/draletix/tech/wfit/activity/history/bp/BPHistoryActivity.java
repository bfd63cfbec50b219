/*
 * Runs the blood-pressure history screen: four chart views, one each for day, week, month and
 * year, are stacked in content_layout, and only the one for the chosen period type is visible.
 * When the base class reports a change of period type, updateShow swaps visibility. When it
 * reports a concrete date range, the matching view reloads its chart, the selected-point labels
 * are cleared, and the max, min and average figures are recomputed for that range. Tapping a chart
 * point fills the selection labels with that point's high and low values and its tag.
 */
package com.draletix.tech.wfit.activity.history.bp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryActivity;
import com.draletix.tech.wfit.database.blood.BloodServiceImpl;
import com.draletix.tech.wfit.database.countMaxAvgMin.BLoodMaxAvgMinBean;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class BPHistoryActivity extends BaseHistoryActivity implements NpChartLineView.OnLineSelectListener {
    @BindView(R.id.content_layout)
    RelativeLayout content_layout;

    @BindView(R.id.bp_count_max_value_txtView)
    TextView bp_count_max_value_txtView;

    @BindView(R.id.bp_count_min_value_txtView)
    TextView bp_count_min_value_txtView;

    @BindView(R.id.bp_count_avg_value_txtView)
    TextView bp_count_avg_value_txtView;

    @BindView(R.id.select_time_tv)
    TextView select_time_tv;
    @BindView(R.id.select_value_tv)
    TextView select_value_tv;
    @BindView(R.id.select_value_unit_tv)
    TextView select_value_unit_tv;


    /**
     * Indexes 0 to 3 stand for day, week, month and year; updateShow and onSelect depend on this
     * order, and every slot must be filled before updateShow runs.
     */
    private BPDayWeekMonthYearView[] itemViews = new BPDayWeekMonthYearView[4];

    private BPDayWeekMonthYearView bpDayView;
    private BPDayWeekMonthYearView bpWeekView;
    private BPDayWeekMonthYearView bpMonthView;
    private BPDayWeekMonthYearView bpYearView;

    @Override
    protected int loadLayout() {
        return R.layout.activity_hisroty_bp_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(R.string.bp_count);
        // All four views are created and added up front, each with this activity as its
        // line-select listener, and then day mode is shown by default.
        bpDayView = new BPDayWeekMonthYearView(this);
        itemViews[0] = bpDayView;
        bpWeekView = new BPDayWeekMonthYearView(this);
        itemViews[1] = bpWeekView;
        bpMonthView = new BPDayWeekMonthYearView(this);
        itemViews[2] = bpMonthView;
        bpYearView = new BPDayWeekMonthYearView(this);
        itemViews[3] = bpYearView;

        for (BPDayWeekMonthYearView itemView : itemViews) {
            itemView.setOnLineSelectListener(this::onSelectLine);
            content_layout.addView(itemView);
        }

        updateShow(0);
    }

    @Override
    public void onSelect(NpDateType npDateType) {
        super.onSelect(npDateType);
        // Period types outside these four leave visibility unchanged.
        switch (npDateType) {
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
        // The null check skips the chart refresh if this callback arrives before initView has
        // assigned the view; the counts and labels still update.
        if (bpDayView != null) {
            bpDayView.DayData(npDateBean);
        }
        resetView();
        updateBPCount(npDateBean);
    }

    @Override
    protected void onWeekSelect(NpDateBean npDateBean) {
        super.onWeekSelect(npDateBean);
        if (bpWeekView != null) {
            bpWeekView.WeekData(npDateBean);
        }
        resetView();
        updateBPCount(npDateBean);
    }

    @Override
    protected void onMonthSelect(NpDateBean npDateBean) {
        super.onMonthSelect(npDateBean);
        if (bpMonthView != null) {
            bpMonthView.MonthData(npDateBean);
        }
        resetView();
        updateBPCount(npDateBean);
    }

    @Override
    protected void onYearSelect(NpDateBean npDateBean) {
        super.onYearSelect(npDateBean);
        if (bpYearView != null) {
            bpYearView.YearData(npDateBean);
        }
        resetView();
        updateBPCount(npDateBean);
    }

    /**
     * Hides every chart, then shows the one at position (0 to 3) and clears any selection left
     * from the previous view.
     */
    private void updateShow(int position) {
        for (BPDayWeekMonthYearView itemView : itemViews) {
            itemView.setVisibility(View.GONE);
        }
        itemViews[position].setVisibility(View.VISIBLE);
        resetView();
    }

    private void resetView(){
        select_time_tv.setText("");
        select_value_tv.setText("");
        // The unit label is made INVISIBLE, not GONE, so it keeps its space in the layout while
        // nothing is selected.
        select_value_unit_tv.setVisibility(View.INVISIBLE);
    }

    /**
     * Queries max, min and average over the same yyyy-MM-dd range the chart uses and shows each as
     * high/low; a null result shows --/-- in all three labels.
     */
    private void updateBPCount(final NpDateBean dateBean) {

        String startDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getStartDate());
        String endDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getEndDate());
        BLoodMaxAvgMinBean bean = BloodServiceImpl.getInstance().getMaxMinAvg(UserUtil.getUid(), startDate, endDate);
        if (bean != null) {
            bp_count_max_value_txtView.setText(bean.getMaxH() + "/" + bean.getMaxL());
            bp_count_min_value_txtView.setText(bean.getMinH() + "/" + bean.getMinL());
            bp_count_avg_value_txtView.setText(bean.getAvgH() + "/" + bean.getAvgL());
        } else {
            bp_count_max_value_txtView.setText("--/--");
            bp_count_min_value_txtView.setText("--/--");
            bp_count_avg_value_txtView.setText("--/--");
        }
    }

    /**
     * Series 0 is the high line and series 1 the low line, as the chart view builds them, and
     * index picks the same slot in both. The work is posted to the UI thread because it writes to
     * TextViews.
     */
    @Override
    public void onSelectLine(final List<NpChartLineDataBean> selectChartLineDataBeanList, final int index) {
        // index 是当前选中的第几个点
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NpLog.eAndSave("fuck onSelectLine" + new Gson().toJson(selectChartLineDataBeanList));
                if (selectChartLineDataBeanList != null && selectChartLineDataBeanList.size() > 0) {
                    NpChartLineDataBean npChartLineDataBean_Max = selectChartLineDataBeanList.get(0);
                    NpChartLineDataBean npChartLineDataBean_min = selectChartLineDataBeanList.get(1);

                    NpLineEntry npLineEntry_max = npChartLineDataBean_Max.getNpLineEntryList().get(index);

                    NpLineEntry npLineEntry_min = npChartLineDataBean_min.getNpLineEntryList().get(index);

                    // Values are truncated to int rather than rounded, so 120.9 becomes 120, and a
                    // zero-padded empty slot shows 0/0.
                    int maxV = Float.valueOf(npLineEntry_max.getValue()).intValue();
                    int minV = Float.valueOf(npLineEntry_min.getValue()).intValue();
                    String bpText = maxV + "/" + minV;
                    // The tag is the point's label string: a time slice in day mode, MM-dd in week
                    // and month, and yyyy-MM in year.
                    select_time_tv.setText((String) npLineEntry_max.getTag());
                    select_value_tv.setText(bpText);
                    select_value_unit_tv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
