/*
 * A RelativeLayout that inflates one line chart and fills it with the current user's rows from
 * OxServiceImpl for a day, week, month or year range. Each public loader formats the chooser's
 * range as yyyy-MM-dd strings and queries the service. It builds a fresh bean from
 * createChartLineBean and a single series from createChartLineDataBean, then sets the bean on the
 * chart and invalidates it. The day view plots rows in the order they are returned. The week,
 * month and year views fill fixed slots and put 0 where no row matches. Taps on points reach the
 * caller through setOnLineSelectListener.
 */
package com.draletix.tech.wfit.activity.history.bo;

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
import com.draletix.tech.wfit.database.ox.OxDataTable;
import com.draletix.tech.wfit.database.ox.OxServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import npwidget.nopointer.chart.NpShowDataType;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class BODayWeekMonthYearView extends RelativeLayout {

    @BindView(R.id.npChartLineView)
    NpChartLineView npChartLineView;

    public BODayWeekMonthYearView(Context context) {
        super(context);
        init(context);
    }

    public BODayWeekMonthYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BODayWeekMonthYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is attached to this view, so the chart becomes its child. The bind must come
        // after the inflate because the chart only exists once the layout has been inflated.
        LayoutInflater.from(context).inflate(R.layout.view_bo_day_week_month_year, this, true);
        ButterKnife.bind(this);
        npChartLineView.setNoDataText(context.getResources().getString(R.string.not_data));
        npChartLineView.setNoDataTextColor(0xFF9B8BA7);
    }


    /**
     * Day range: one point per returned row, with no fixed slots, so the number of points equals
     * the number of rows.
     */
    public void DayData(NpDateBean npDateBean) {
        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());

        List<OxDataTable> boDataTables = OxServiceImpl.getInstance().findDataByRange(UserUtil.getUid(), startDate, endDate);
        // If the query returns null or no rows, the else branch clears the chart by giving it a
        // null bean.
        if (boDataTables != null && boDataTables.size() > 0) {
            NpChartLineBean npChartLineBean = createChartLineBean();
            List<String> label = new ArrayList<>();
            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            for (int i = 0; i < boDataTables.size(); i++) {
                OxDataTable oxDataTable = boDataTables.get(i);
                // Goes through the number's string form, so a value of 98 becomes "98" and then
                // 98.0f. Text that is not a number would throw NumberFormatException.
                float number = Float.valueOf(oxDataTable.getNumber() + "");
                // Takes characters 10 to 15 of the stored date-time text. For text shaped like
                // yyyy-MM-dd HH:mm:ss, that is a space followed by HH:mm. Text shorter than 16
                // characters would throw.
                String dateTimeStrs = oxDataTable.getDateTimeStr().substring(10, 16);
                LogUtil.e("number====>" + number);
                NpLineEntry npLineEntry = new NpLineEntry(number, dateTimeStrs);
                npLineEntryList.add(npLineEntry);
                label.add(dateTimeStrs);
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntryList);
            npChartLineDataBeans.add(npChartLineDataBean);
            // Slide mode with 80dp per label, because the day view can have any number of points.
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 80));
            npChartLineBean.setShowDataType(NpShowDataType.Slide);
            npChartLineBean.setNpLabelList(label);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
            npChartLineView.setChartBean(npChartLineBean);
            npChartLineView.invalidate();
        } else {
            npChartLineView.setChartBean(null);
            npChartLineView.invalidate();
        }
    }

    /**
     * Week range: seven slots starting at the chooser's start date, each filled from the row for
     * that calendar day or set to 0.
     */
    public void WeekData(NpDateBean npDateBean) {
        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> label = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            // The week_arr array must have at least seven items. The array is fetched again on
            // each pass.
            label.add(getContext().getResources().getStringArray(R.array.week_arr)[i]);
        }

        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        List<OxDataTable> boDataTables = OxServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startDate, endDate);
        LogUtil.eGson(boDataTables);
        if (boDataTables != null && boDataTables.size() > 0) {

            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            // Rows are keyed by their yyyy-MM-dd day. If two rows fall on the same day, the later
            // one replaces the earlier.
            HashMap<String, OxDataTable> oxDataTableMap = new HashMap<>();
            for (OxDataTable oxDataTable : boDataTables) {
                // The stored date is multiplied by 1000 in long arithmetic before formatting, so
                // an int seconds value cannot overflow when scaled.
                String ymd = DateTimeUtils.formatDate("yyyy-MM-dd", oxDataTable.getDate() * 1000L);
                oxDataTableMap.put(ymd, oxDataTable);
            }


            // Slot i is the start date plus i days. Its key is formatted the same way as the map
            // keys, so a lookup matches rows from the same day.
            for (int i = 0; i < 7; i++) {
                Date date = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                NpLineEntry npLineEntry;
                if (oxDataTableMap.containsKey(time)) {
                    OxDataTable oxDataTable = oxDataTableMap.get(time);
                    float number = Float.valueOf(oxDataTable.getNumber() + "");
                    LogUtil.e("number====>" + number);
                    // On a yyyy-MM-dd string, substring(5) keeps MM-dd, and that becomes the
                    // entry's tag.
                    npLineEntry = new NpLineEntry(number, time.substring(5));
                } else {
                    npLineEntry = new NpLineEntry(0, time.substring(5));
                }
                npLineEntryList.add(npLineEntry);
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntryList);
            npChartLineDataBeans.add(npChartLineDataBean);
            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            // Equal spacing with 46dp label width, for the fixed seven slots.
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 46));
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        }
        // The labels are set even when no rows came back. In that case the chart gets a bean with
        // labels but no series, while DayData clears the bean to null.
        npChartLineBean.setNpLabelList(label);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }


    /**
     * Month range: one slot per day of the start date's month, with labels thinned out by
     * BaseHistoryDataUtils.getMonthLabel.
     */
    public void MonthData(NpDateBean npDateBean) {

        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());

        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> label = new ArrayList<>();
        // For a 30-day month, labels appear only at 1, 7, 15, 22 and 30. For a 31-day month they
        // appear at 1, 7, 15, 23 and 31.
        int dayOfMonth = DateUtils.getDaysOfMonth(npDateBean.getStartDate());

        for (int i = 1; i <= dayOfMonth; i++) {
            label.add(BaseHistoryDataUtils.getMonthLabel(i, dayOfMonth));
        }

        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        List<OxDataTable> boDataTables = OxServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startDate, endDate);
        LogUtil.eGson(boDataTables);
        if (boDataTables != null && boDataTables.size() > 0) {
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList = new ArrayList<>();

            HashMap<String, OxDataTable> oxDataTableMap = new HashMap<>();
            for (OxDataTable oxDataTable : boDataTables) {
                String ymd = DateTimeUtils.formatDate("yyyy-MM-dd", oxDataTable.getDate() * 1000L);
                oxDataTableMap.put(ymd, oxDataTable);
            }

            // 1-based, to match the label index passed to getMonthLabel.
            for (int i = 1; i <= dayOfMonth; i++) {
                // The i - 1 offset makes slot 1 the start date itself. For a range starting on the
                // 1st, slot 10 is therefore the 10th.
                Date date = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                NpLineEntry npLineEntry;
                if (oxDataTableMap.containsKey(time)) {
                    OxDataTable oxDataTable = oxDataTableMap.get(time);
                    float number = Float.valueOf(oxDataTable.getNumber() + "");
                    LogUtil.e("number====>" + number);
                    npLineEntry = new NpLineEntry(number, time.substring(5));
                } else {
                    npLineEntry = new NpLineEntry(0, time.substring(5));
                }
                npLineEntryList.add(npLineEntry);
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntryList);
            npChartLineDataBeans.add(npChartLineDataBean);
            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);

        }

        npChartLineBean.setNpLabelList(label);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();

    }


    /**
     * Year range: twelve monthly slots, labelled 1 to 12, starting from the month of the start
     * date.
     */
    public void YearData(NpDateBean npDateBean) {
        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> label = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            label.add(i + "");
        }

        List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
        List<OxDataTable> boDataTables = OxServiceImpl.getInstance().findDataByYear(UserUtil.getUid(), startDate, endDate);
        LogUtil.eGson(boDataTables);
        if (boDataTables != null && boDataTables.size() > 0) {

            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList = new ArrayList<>();

            HashMap<String, OxDataTable> oxDataTableMap = new HashMap<>();
            for (OxDataTable oxDataTable : boDataTables) {
                // Unlike the week and month views, rows are keyed by their raw date-time text. A
                // row only matches when that text is exactly in yyyy-MM form.
                oxDataTableMap.put(oxDataTable.getDateTimeStr(), oxDataTable);
            }

            for (int i = 1; i <= 12; i++) {
                // Slot i is the start month plus i - 1 months. With a range starting in January,
                // slot 3 is keyed yyyy-03.
                Date date = DateTimeUtils.getTheMonthAfterDate(npDateBean.getStartDate(), i - 1);
                String time = new SimpleDateFormat("yyyy-MM").format(date);
                NpLineEntry npLineEntry;
                if (oxDataTableMap.containsKey(time)) {
                    OxDataTable oxDataTable = oxDataTableMap.get(time);
                    float number = Float.valueOf(oxDataTable.getNumber() + "");
                    LogUtil.e("number====>" + number);
                    npLineEntry = new NpLineEntry(number, time);
                } else {
                    npLineEntry = new NpLineEntry(0, time);
                }
                npLineEntryList.add(npLineEntry);
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntryList);
            npChartLineDataBeans.add(npChartLineDataBean);
            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setNpLabelList(label);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);

        }

        npChartLineBean.setNpLabelList(label);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }


    /**
     * Shared style for every range: x axis and labels shown, no y axis, and the y range fixed from
     * 95 to 100. Sizes use the application context, so they do not depend on this view's context.
     */
    private NpChartLineBean createChartLineBean() {
        NpChartLineBean npChartLineBean = new NpChartLineBean();
        npChartLineBean.setShowXAxis(true);
        npChartLineBean.setShowYAxis(false);
        npChartLineBean.setXAxisLineColor(0xFFCBC2D8);
        npChartLineBean.setYAxisLineColor(0xFFCBC2D8);
        npChartLineBean.setLabelTextColor(0xFFCBC2D8);
        npChartLineBean.setMinY(95);
        npChartLineBean.setMaxY(100);

        npChartLineBean.setShowLabels(true);
        npChartLineBean.setBottomHeight(QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 32));
        npChartLineBean.setLabelTextSize(QMUIDisplayHelper.sp2px(MainApplication.getMainApplication(), 12));
        return npChartLineBean;
    }

    /**
     * A single series drawn in boColor, with a gradient fill from boColor to white, thickness 5
     * and no shadow.
     */
    private NpChartLineDataBean createChartLineDataBean() {
        NpChartLineDataBean npChartLineDataBean = new NpChartLineDataBean();
        int startColor = MainApplication.getMainApplication().getResources().getColor(R.color.boColor);
        int endColor = MainApplication.getMainApplication().getResources().getColor(R.color.white);
        npChartLineDataBean.setColor(MainApplication.getMainApplication().getResources().getColor(R.color.boColor));
        npChartLineDataBean.setStartColor(startColor);
        npChartLineDataBean.setEndColor(endColor);
        npChartLineDataBean.setLineThickness(5);
        npChartLineDataBean.setShowGradient(true);
        npChartLineDataBean.setShowShadow(false);
        return npChartLineDataBean;
    }

    /**
     * Passes the listener to the chart. The chart is always bound at this point, because every
     * constructor runs init.
     */
    public void setOnLineSelectListener(NpChartLineView.OnLineSelectListener onLineSelectListener) {
        npChartLineView.setOnLineSelectListener(onLineSelectListener);
    }
}
