/*
 * Shows heart-rate readings for a chosen day, week, month or year in a single line chart inflated
 * into this RelativeLayout. Each of the four public loaders formats the range bounds as yyyy-MM-dd
 * strings and queries HrServiceImpl for the current user. It turns the rows into NpLineEntry
 * points, builds a fresh NpChartLineBean and hands it to the chart, then invalidates the chart.
 * createChartLineBean and createChartLineDataBean supply the axis, range and colour styling that
 * all four loaders share. The chart field is set only inside init, which every constructor runs,
 * so the loaders and setOnLineSelectListener work once construction is done.
 */
package com.draletix.tech.wfit.activity.history.hr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryDataUtils;
import com.draletix.tech.wfit.database.hr.HrDataTable;
import com.draletix.tech.wfit.database.hr.HrServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.NpShowDataType;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class HRDayWeekMonthYearView extends RelativeLayout {

    /**
     * ButterKnife.bind in init sets this field; it is null until the constructor has run.
     */
    @BindView(R.id.npChartLineView)
    NpChartLineView npChartLineView;

    public HRDayWeekMonthYearView(Context context) {
        super(context);
        init(context);
    }

    public HRDayWeekMonthYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HRDayWeekMonthYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * bind(this) can find the chart id beneath it.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hr_day_week_month_year, this, true);
        ButterKnife.bind(this);

        // This text is shown when the chart has no bean, as in DayData's empty branch.
        npChartLineView.setNoDataText(context.getResources().getString(R.string.not_data));
        npChartLineView.setNoDataTextColor(0xFF9B8BA7);
    }

    /**
     * Day mode plots one point per returned row, in query order, with no filling of gaps, so the
     * number of points depends on how many rows were stored.
     */
    public void DayData(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        // Day mode uses findDataByRange, while week and month use findDataByWeekAndMonth and year
        // uses findDataByYear.
        List<HrDataTable> hrDatas = HrServiceImpl.getInstance().findDataByRange(UserUtil.getUid(), start, end);

        // A null or empty result clears the chart bean, so the chart shows its no-data text and no
        // axis labels.
        if (hrDatas != null && hrDatas.size() > 0) {
            NpChartLineBean npChartLineBean = createChartLineBean();

            List<String> labels = new ArrayList<>();

            List<NpChartLineDataBean> npChartLineDataBeanList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();

            List<NpLineEntry> entries = new ArrayList<>();

            for (HrDataTable hrData : hrDatas) {
                float number = Float.valueOf(hrData.getNumber());
                // The label is characters 10 to 15 of the stored date-time string, so that string
                // must hold at least 16 characters or substring throws. For a "yyyy-MM-dd
                // HH:mm:ss" shape this is the separator followed by HH:mm.
                String label = hrData.getDateTimeStr().substring(10, 16);
                LogUtil.e("number====>" + number);
                entries.add(new NpLineEntry(number, label));
                labels.add(label);
            }

            npChartLineDataBean.setNpLineEntryList(entries);
            npChartLineDataBeanList.add(npChartLineDataBean);

            // Slide display with a fixed 80 dp label spacing suits a point count that varies with
            // the data; the other modes use Equal over a fixed count.
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 80));
            npChartLineBean.setShowDataType(NpShowDataType.Slide);
            npChartLineBean.setNpLabelList(labels);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeanList);

            npChartLineView.setChartBean(npChartLineBean);
            npChartLineView.invalidate();
        } else {
            npChartLineView.setChartBean(null);
            npChartLineView.invalidate();
        }
    }

    /**
     * Week mode always plots exactly seven points, one for each day from the start date. A day
     * with no row is plotted as 0, so the points line up with the seven week_arr labels.
     */
    public void WeekData(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> labels = new ArrayList<>();
        // The resource array must hold at least seven entries. The array is fetched again on each
        // pass, but only one index is read each time.
        for (int i = 0; i < 7; i++) {
            labels.add(getContext().getResources().getStringArray(R.array.week_arr)[i]);
        }
        List<HrDataTable> hrDatas = HrServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), start, end);
        LogUtil.eGson(hrDatas);
        // With no rows, only the labels are set at the end: the chart keeps its axis and week
        // labels but gets no data beans. Day mode clears the bean in that case instead.
        if (hrDatas != null && hrDatas.size() > 0) {
            List<NpChartLineDataBean> npChartLineDataBeanList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();

            List<NpLineEntry> entries = new ArrayList<>();
            Map<String, HrDataTable> hrQueryMap = new HashMap<>();
            for (int i = 0; i < hrDatas.size(); i++) {
                // getDate() is multiplied by 1000L as seconds converted to milliseconds, then
                // formatted as the yyyy-MM-dd key. If two rows share a day, the later row
                // overwrites the earlier one.
                hrQueryMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", hrDatas.get(i).getDate() * 1000L), hrDatas.get(i));
            }
            for (int i = 0; i < 7; i++) {
                // Offset i runs from 0 to 6, so the first point is the start date itself. For
                // example, i = 3 is the start date plus three days.
                Date mDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                String date = new SimpleDateFormat("yyyy-MM-dd").format(mDate);
                if (hrQueryMap.containsKey(date)) {
                    float number = Float.valueOf(hrQueryMap.get(date).getNumber());
                    LogUtil.e("number====>" + number);
                    // substring(5) drops the "yyyy-" prefix, so each entry's tag is MM-dd.
                    entries.add(new NpLineEntry(number, date.substring(5)));
                } else {
                    entries.add(new NpLineEntry(0, date.substring(5)));
                }
            }

            npChartLineDataBean.setNpLineEntryList(entries);
            npChartLineDataBeanList.add(npChartLineDataBean);

            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 46));
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeanList);

        }
        // The labels are set whether or not rows were found, which keeps the x axis drawn for an
        // empty week.
        npChartLineBean.setNpLabelList(labels);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }

    /**
     * Month mode works like week mode, except that the number of points equals the number of days
     * in the start date's month. For a 30-day month there are 30 labels from getMonthLabel and 30
     * points, with days that have no row plotted as 0.
     */
    public void MonthData(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> labels = new ArrayList<>();
        int days = DateUtils.getDaysOfMonth(npDateBean.getStartDate());
        for (int i = 1; i <= days; i++) {
            labels.add(BaseHistoryDataUtils.getMonthLabel(i, days));
        }
        List<HrDataTable> hrDatas = HrServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), start, end);

        LogUtil.eGson(hrDatas);
        if (hrDatas != null && hrDatas.size() > 0) {
            List<NpChartLineDataBean> npChartLineDataBeanList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();

            List<NpLineEntry> entries = new ArrayList<>();
            Map<String, HrDataTable> hrQueryMap = new HashMap<>();
            for (int i = 0; i < hrDatas.size(); i++) {
                hrQueryMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", hrDatas.get(i).getDate() * 1000L), hrDatas.get(i));
            }
            for (int i = 1; i <= days; i++) {
                // The loop counts days from 1, so i - 1 is the offset, and day 1 maps to the start
                // date itself.
                Date mDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                String date = new SimpleDateFormat("yyyy-MM-dd").format(mDate);
                if (hrQueryMap.containsKey(date)) {
                    float number = Float.valueOf(hrQueryMap.get(date).getNumber());
                    LogUtil.e("number====>" + number);
                    entries.add(new NpLineEntry(number, date.substring(5)));
                } else {
                    entries.add(new NpLineEntry(0, date.substring(5)));
                }
            }

            npChartLineDataBean.setNpLineEntryList(entries);
            npChartLineDataBeanList.add(npChartLineDataBean);

            // Unlike week and year, month mode sets no label spacing, so the chart's own default
            // spacing applies.
            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeanList);
        }
        npChartLineBean.setNpLabelList(labels);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }

    /**
     * Year mode plots twelve points, one for each month from the start date, labelled "1" to "12".
     * Months with no row are plotted as 0.
     */
    public void YearData(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> labels = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            labels.add(i + "");
        }
        List<HrDataTable> hrDatas = HrServiceImpl.getInstance().findDataByYear(UserUtil.getUid(), start, end);

        LogUtil.eGson(hrDatas);
        if (hrDatas != null && hrDatas.size() > 0) {
            List<NpChartLineDataBean> npChartLineDataBeanList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();

            List<NpLineEntry> entries = new ArrayList<>();
            Map<String, HrDataTable> hrQueryMap = new HashMap<>();
            for (int i = 0; i < hrDatas.size(); i++) {
                // Rows are keyed by their raw date-time string, not by getDate(). A row matches
                // only if that string equals the yyyy-MM text built below; otherwise the point for
                // that month stays 0.
                hrQueryMap.put(hrDatas.get(i).getDateTimeStr(), hrDatas.get(i));
            }
            for (int i = 1; i <= 12; i++) {
                // Offset i - 1 runs from 0 to 11 months after the start date, so the keys are that
                // month and the eleven that follow it.
                Date mDate = DateTimeUtils.getTheMonthAfterDate(npDateBean.getStartDate(), i - 1);
                String date = new SimpleDateFormat("yyyy-MM").format(mDate);
                if (hrQueryMap.containsKey(date)) {
                    float number = Float.valueOf(hrQueryMap.get(date).getNumber());
                    LogUtil.e("number====>" + number);
                    // Here the tag is the full yyyy-MM string, which the activity shows as the
                    // selected time.
                    entries.add(new NpLineEntry(number, date));
                } else {
                    entries.add(new NpLineEntry(0, date));
                }
            }

            npChartLineDataBean.setNpLineEntryList(entries);
            npChartLineDataBeanList.add(npChartLineDataBean);

            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 46));
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeanList);

        }
        npChartLineBean.setNpLabelList(labels);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }

    /**
     * Every loader gets a new bean from here, so no styling or data carries over from one range to
     * the next.
     */
    private NpChartLineBean createChartLineBean() {
        NpChartLineBean npChartLineBean = new NpChartLineBean();
        npChartLineBean.setShowXAxis(true);
        npChartLineBean.setShowYAxis(false);
        npChartLineBean.setXAxisLineColor(0xFFCBC2D8);
        npChartLineBean.setYAxisLineColor(0xFFCBC2D8);
        npChartLineBean.setLabelTextColor(0xFFCBC2D8);

        //选择模式：选中最后一个非空的点
        npChartLineBean.setNpSelectMode(NpSelectMode.SELECT_LAST_NOT_NULL);

        npChartLineBean.setBottomHeight(QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 32));
        npChartLineBean.setLabelTextSize(QMUIDisplayHelper.sp2px(MainApplication.getMainApplication(), 12));

        npChartLineBean.setMinY(0);
        // The y range is fixed at 0 to 200 for every mode, no matter what values the data holds.
        npChartLineBean.setMaxY(200);
        npChartLineBean.setShowLabels(true);
        // This call runs after the sp-based size set a few lines above, so 30 is the label size
        // that remains.
        npChartLineBean.setLabelTextSize(30);
        return npChartLineBean;
    }

    /**
     * The line uses hrColor, and its gradient fill runs from hrColor to white.
     */
    private NpChartLineDataBean createChartLineDataBean() {
        NpChartLineDataBean npChartLineDataBean = new NpChartLineDataBean();
        int startBgColor = MainApplication.getMainApplication().getResources().getColor(R.color.hrColor);
        int endBgColor = MainApplication.getMainApplication().getResources().getColor(R.color.white);
        npChartLineDataBean.setColor(MainApplication.getMainApplication().getResources().getColor(R.color.hrColor));
        npChartLineDataBean.setStartColor(startBgColor);
        npChartLineDataBean.setEndColor(endBgColor);
        npChartLineDataBean.setLineThickness(5f);
        npChartLineDataBean.setShowGradient(true);
        npChartLineDataBean.setShowShadow(false);
        return npChartLineDataBean;
    }

    /**
     * Forwards the listener to the chart. The callback's list and position refer to the data beans
     * last passed in by a loader.
     */
    public void setOnLineSelectListener(NpChartLineView.OnLineSelectListener onLineSelectListener) {
        npChartLineView.setOnLineSelectListener(onLineSelectListener);
    }
}
