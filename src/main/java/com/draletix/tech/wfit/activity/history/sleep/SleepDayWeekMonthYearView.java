/*
 * Shows the current user's stored sleep data for one day, week, month or year. A day gets a
 * per-minute sleep-state strip; the other ranges get a stacked column chart; all of them get total
 * and daily-average deep, light and awake durations. The constructor inflates the layout, binds
 * the views and sets which parts are visible for the given date type. The caller then calls
 * DayData, WeekData, MonthData or YearData, matching that type, with the selected range. Each of
 * those reads records from SleepServiceImpl, fills its chart and ends with updateAvgAndTotal,
 * which writes the hour and minute text for both summaries.
 */
package com.draletix.tech.wfit.activity.history.sleep;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryDataUtils;
import com.draletix.tech.wfit.utils.ResouceUtils;
import com.draletix.tech.wfit.bleMoudle.sleep.DevMinuteSleepBean;
import com.draletix.tech.wfit.bleMoudle.sleep.DevSleepUtil;
import com.draletix.tech.wfit.database.sleep.SleepDataTable;
import com.draletix.tech.wfit.database.sleep.SleepServiceImpl;
import com.draletix.tech.wfit.database.sleep.SleepTotalBean;
import com.draletix.tech.wfit.utils.UserUtil;
import com.draletix.tech.wfit.views.viewUtils.NpSleepViewDataFillHelper;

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
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;
import npwidget.nopointer.sleepView.NpSleepEntry;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

public class SleepDayWeekMonthYearView extends RelativeLayout {
    @BindView(R.id.npSleepStateAreaView)
    NpSleepStateAreaView npSleepStateAreaView;

    @BindView(R.id.npChartColumnView)
    NpChartColumnView npChartColumnView;

    @BindView(R.id.day_sleep_total_layout)
    View day_sleep_total_layout;
    @BindView(R.id.sleep_count_deep_value_hour_txtView)
    TextView sleep_count_deep_value_hour_txtView;
    @BindView(R.id.sleep_count_deep_value_minute_txtView)
    TextView sleep_count_deep_value_minute_txtView;
    @BindView(R.id.sleep_count_shallow_value_hour_txtView)
    TextView sleep_count_shallow_value_hour_txtView;
    @BindView(R.id.sleep_count_shallow_value_minute_txtView)
    TextView sleep_count_shallow_value_minute_txtView;
    @BindView(R.id.sleep_count_wake_value_hour_txtView)
    TextView sleep_count_wake_value_hour_txtView;
    @BindView(R.id.sleep_count_wake_value_minute_txtView)
    TextView sleep_count_wake_value_minute_txtView;
    @BindView(R.id.sleep_detail_info_tv)
    TextView sleep_detail_info_tv;

    @BindView(R.id.day_sleep_avg_layout)
    View day_sleep_avg_layout;
    @BindView(R.id.sleep_day_avg_deep_value_hour_txtView)
    TextView sleep_day_avg_deep_value_hour_txtView;
    @BindView(R.id.sleep_day_avg_deep_value_minute_txtView)
    TextView sleep_day_avg_deep_value_minute_txtView;
    @BindView(R.id.sleep_day_avg_light_value_hour_txtView)
    TextView sleep_day_avg_light_value_hour_txtView;
    @BindView(R.id.sleep_day_avg_light_value_minute_txtView)
    TextView sleep_day_avg_light_value_minute_txtView;
    @BindView(R.id.sleep_day_avg_awakw_value_hour_txtView)
    TextView sleep_day_avg_awakw_value_hour_txtView;
    @BindView(R.id.sleep_day_avg_awakw_value_minute_txtView)
    TextView sleep_day_avg_awakw_value_minute_txtView;

    @BindView(R.id.no_data_tv)
    TextView no_data_tv;

    /**
     * The user id is read once, when the view is built; every later query in this view uses this
     * value.
     */
    private String uid = UserUtil.getUid();

    /**
     * The date type only decides visibility here; the data methods do not check it, so the caller
     * has to call the one that matches.
     */
    public SleepDayWeekMonthYearView(Context context, NpDateType npDateType) {
        super(context);
        init(context, npDateType);
    }

    private void init(Context context, NpDateType npDateType) {
        // Inflating with attach set to true puts the layout inside this view; ButterKnife.bind has
        // to come after it, because the bound ids exist only once the layout is in place.
        LayoutInflater.from(context).inflate(R.layout.view_day_sleep_week_month_year, this, true);
        ButterKnife.bind(this);
        npChartColumnView.setNoDataText(context.getResources().getString(R.string.not_data));
        npChartColumnView.setNoDataTextColor(0xff9b8ba7);

        // Date types not listed here keep whatever visibility the inflated layout gives them.
        switch (npDateType) {
            // Day mode shows the sleep-state strip and the totals block only; no_data_tv starts
            // visible until DayData finds a record with a positive total.
            case DAY: {
                day_sleep_total_layout.setVisibility(View.VISIBLE);
                day_sleep_avg_layout.setVisibility(View.GONE);
                npSleepStateAreaView.setVisibility(VISIBLE);
                npChartColumnView.setVisibility(GONE);
                no_data_tv.setVisibility(VISIBLE);
            }
            break;
            // Week and month share one setup: the column chart plus both the totals and the
            // averages blocks.
            case WEEK:
            case MONTH: {
                day_sleep_total_layout.setVisibility(View.VISIBLE);
                day_sleep_avg_layout.setVisibility(View.VISIBLE);
                npSleepStateAreaView.setVisibility(GONE);
                npChartColumnView.setVisibility(VISIBLE);
                no_data_tv.setVisibility(GONE);
            }
            break;
            // Year mode hides the totals block and keeps only the averages next to the chart.
            case YEAR: {
                day_sleep_total_layout.setVisibility(View.GONE);
                day_sleep_avg_layout.setVisibility(View.VISIBLE);
                npSleepStateAreaView.setVisibility(GONE);
                npChartColumnView.setVisibility(VISIBLE);
                no_data_tv.setVisibility(GONE);
            }
            break;
        }

        // Tapping a part of the state strip writes its sleep type and clock-time range into
        // sleep_detail_info_tv; drawText returns an empty string for every entry, so no text is
        // drawn on the parts.
        npSleepStateAreaView.setPartSelectCallback(new NpSleepStateAreaView.PartSelectCallback() {
            @Override
            public void onSelect(int position, NpSleepEntry npSleepEntry) {
                String sleepInfoDetailText = "";

                long startTimeLong = npSleepEntry.getStartTime();

                // Start time is in seconds, as the later multiplication by 1000 shows, and
                // duration is in minutes; e.g. a start of 3600 and a 45-minute part give 3600 +
                // 2700 = 6300 as the end.
                long endTimeLong = startTimeLong + (npSleepEntry.getDuration() * 60);//转成秒

                // SimpleDateFormat uses the device's default time zone, so the range is shown in
                // local clock time.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

                String startTimeStr = timeFormat.format(startTimeLong * 1000L);
                String endTimeStr = timeFormat.format(endTimeLong * 1000L);

                String timeRangeStr = startTimeStr + " ~ " + endTimeStr;

                Log.e("npSleepEntry", npSleepEntry.toString());

                // Types 0, 1 and 2 map to awake, light and deep; any other type leaves the text
                // empty, which blanks the detail line.
                switch (npSleepEntry.getSleepType()) {
                    case 0: {
                        sleepInfoDetailText = ResouceUtils.getString(R.string.wide_awake) + ":" + timeRangeStr;
                    }
                    break;
                    case 1: {
                        sleepInfoDetailText = ResouceUtils.getString(R.string.light_sleep) + ":" + timeRangeStr;
                    }
                    break;
                    case 2: {
                        sleepInfoDetailText = ResouceUtils.getString(R.string.deep_sleep) + ":" + timeRangeStr;
                    }
                    break;
                }
                String finalSleepInfoDetailText = sleepInfoDetailText;
                // Posting queues the update on the text view's handler, so the text is set on the
                // UI thread after the callback has returned.
                sleep_detail_info_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        sleep_detail_info_tv.setText(finalSleepInfoDetailText);
                    }
                });
            }

            @Override
            public String drawText(NpSleepEntry npSleepEntry) {
                return "";
            }
        });
    }

    /**
     * Only the start date selects the stored record; the end date is used just for the summaries
     * at the end. The stored hex string is decoded into per-minute entries and handed to the strip
     * even when the total is zero; in that case the strip is hidden and the no-data text shown
     * instead.
     */
    public void DayData(NpDateBean npDateBean) {
        String startDateStr = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDateStr = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        // Clears the detail text of an earlier selection so a new day does not show an old time
        // range.
        sleep_detail_info_tv.setText("");
        SleepDataTable sleepDataTable = SleepServiceImpl.getInstance().findDataByDay(uid, startDateStr);
        if (sleepDataTable != null && !TextUtils.isEmpty(sleepDataTable.getBleHexStr())) {
            List<DevMinuteSleepBean> devMinuteSleepBeanList = DevSleepUtil.getMinuteSleepDataList(sleepDataTable.getBleHexStr());
            NpSleepViewDataFillHelper.filData(npSleepStateAreaView, devMinuteSleepBeanList);
            if (sleepDataTable.getTotal() > 0) {
                no_data_tv.setVisibility(View.GONE);
                npSleepStateAreaView.setVisibility(View.VISIBLE);
            } else {
                no_data_tv.setVisibility(View.VISIBLE);
                npSleepStateAreaView.setVisibility(View.GONE);
            }
        } else {
            // Reached when no record exists for the day or its hex string is empty.
            LogUtil.e("睡眠天数据 为空");
            no_data_tv.setVisibility(View.VISIBLE);
            npSleepStateAreaView.setVisibility(View.GONE);
        }


        updateAvgAndTotal(startDateStr, endDateStr);
    }

    /**
     * Builds seven columns, one per day counting from the start date. Each column is a stack of
     * three values in the order deep, light, awake, which pairs them by position with the three
     * colours from createColumnColorList.
     */
    public void WeekData(NpDateBean npDateBean) {
        String startDateStr = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDateStr = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setColumnWidth(QMUIDisplayHelper.dp2px(getContext(), 18));

        List<String> dayLabels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // The label for column i is entry i of week_arr, whatever weekday the range starts on.
            dayLabels.add(getContext().getResources().getStringArray(R.array.week_arr)[i]);
        }

        List<SleepDataTable> sleepDataTableList = SleepServiceImpl.getInstance().findDataByRange(uid, startDateStr, endDateStr);

        if (sleepDataTableList != null && sleepDataTableList.size() > 0) {
            // Records are keyed by their date string, so if two records share a date the later one
            // in the list wins.
            Map<String, SleepDataTable> sleepDataTableMap = new HashMap<>();
            for (SleepDataTable sleepDataTable : sleepDataTableList) {
                sleepDataTableMap.put(sleepDataTable.getDateStr(), sleepDataTable);
            }

            List<Integer> colorList = createColumnColorList();

            List<NpChartColumnDataBean> columnDataBeanList = new ArrayList<>();

            // Column i holds the date i days after the start date, e.g. i = 0 is the start date
            // itself and i = 6 is six days later.
            for (int i = 0; i < 7; i++) {//一个星期最多只能为7个
                NpChartColumnDataBean dataBean = new NpChartColumnDataBean();
                dataBean.setColorList(colorList);

                List<NpColumnEntry> columnEntryList = new ArrayList<>();

                Date npDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = simpleDateFormat.format(npDate);

                if (sleepDataTableMap.containsKey(dateStr)) {
                    SleepDataTable sleepDataTable = sleepDataTableMap.get(dateStr);
                    columnEntryList.add(new NpColumnEntry(sleepDataTable.getTotalDeep(), dateStr));
                    columnEntryList.add(new NpColumnEntry(sleepDataTable.getTotalLight(), dateStr));
                    columnEntryList.add(new NpColumnEntry(sleepDataTable.getTotalAwake(), dateStr));
                } else {
                    columnEntryList.add(new NpColumnEntry(0.0F, dateStr));
                    columnEntryList.add(new NpColumnEntry(0.0F, dateStr));
                    columnEntryList.add(new NpColumnEntry(0.0F, dateStr));
                }

                dataBean.setNpColumnEntryList(columnEntryList);

                columnDataBeanList.add(dataBean);
            }

            npChartColumnBean.setNpChartColumnDataBeans(columnDataBeanList);
        }

        // With no records at all, the bean keeps its labels but gets no column data.
        npChartColumnBean.setNpLabelList(dayLabels);
        npChartColumnView.setChartColumnBean(npChartColumnBean);

        npChartColumnView.invalidate();

        updateAvgAndTotal(startDateStr, endDateStr);
    }

    /**
     * Works like WeekData, but with one column per calendar day of the start date's month and
     * labels from BaseHistoryDataUtils.getMonthLabel.
     */
    public void MonthData(NpDateBean npDateBean) {
        String startDateStr = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDateStr = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());
        // For a 30-day month, dayCount is 30, i runs 1 to 30 and the day offsets used below run 0
        // to 29.
        int dayCount = DateUtils.getDaysOfMonth(npDateBean.getStartDate());
        List<String> dayLabels = new ArrayList<>();

        for (int i = 1; i <= dayCount; i++) {
            dayLabels.add(BaseHistoryDataUtils.getMonthLabel(i, dayCount));
        }


        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        // Columns are 8 dp wide here, against 18 dp for the seven week columns and 16 dp for the
        // twelve year columns.
        npChartColumnBean.setColumnWidth(QMUIDisplayHelper.dp2px(getContext(), 8));

        List<SleepDataTable> sleepDataTableList = SleepServiceImpl.getInstance().findDataByRange(uid, startDateStr, endDateStr);

        if (sleepDataTableList != null && sleepDataTableList.size() > 0) {
            Map<String, SleepDataTable> sleepDataTableMap = new HashMap<>();
            for (SleepDataTable sleepDataTable : sleepDataTableList) {
                sleepDataTableMap.put(sleepDataTable.getDateStr(), sleepDataTable);
            }

            List<Integer> colorList = createColumnColorList();

            List<NpChartColumnDataBean> columnDataBeanList = new ArrayList<>();

            for (int i = 1; i <= dayCount; i++) {
                NpChartColumnDataBean dataBean = new NpChartColumnDataBean();
                dataBean.setColorList(colorList);

                List<NpColumnEntry> columnEntryList = new ArrayList<>();

                Date npDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = simpleDateFormat.format(npDate);

                if (sleepDataTableMap.containsKey(dateStr)) {
                    SleepDataTable sleepDataTable = sleepDataTableMap.get(dateStr);
                    columnEntryList.add(new NpColumnEntry(sleepDataTable.getTotalDeep(), dateStr));
                    columnEntryList.add(new NpColumnEntry(sleepDataTable.getTotalLight(), dateStr));
                    columnEntryList.add(new NpColumnEntry(sleepDataTable.getTotalAwake(), dateStr));
                } else {
                    columnEntryList.add(new NpColumnEntry(0.0F, dateStr));
                    columnEntryList.add(new NpColumnEntry(0.0F, dateStr));
                    columnEntryList.add(new NpColumnEntry(0.0F, dateStr));
                }

                dataBean.setNpColumnEntryList(columnEntryList);

                columnDataBeanList.add(dataBean);
            }

            npChartColumnBean.setNpChartColumnDataBeans(columnDataBeanList);
        }

        npChartColumnBean.setNpLabelList(dayLabels);
        npChartColumnView.setChartColumnBean(npChartColumnBean);

        npChartColumnView.invalidate();

        updateAvgAndTotal(startDateStr, endDateStr);
    }

    /**
     * Builds twelve columns, one per month from the start date, each with a single value from
     * getTotal. Records are matched by a "yyyy-MM" string rather than a full date, so only records
     * whose getDateStr equals that month string fill a column; every other month gets zero.
     */
    public void YearData(NpDateBean npDateBean) {
        String startDateStr = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String endDateStr = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());

        List<SleepDataTable> sleepDataTableList = SleepServiceImpl.getInstance().findDataByYear(uid, startDateStr, endDateStr);
        LogUtil.eGson(sleepDataTableList);

        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setColumnWidth(QMUIDisplayHelper.dp2px(getContext(), 16));

        List<String> monthLabels = new ArrayList<>();

        // Labels are the plain month numbers "1" to "12".
        for (int i = 1; i <= 12; i++) {
            monthLabels.add(i + "");
        }

        if (sleepDataTableList != null && sleepDataTableList.size() > 0) {
            Map<String, SleepDataTable> sleepDataTableMap = new HashMap<>();
            for (SleepDataTable sleepDataTable : sleepDataTableList) {
                sleepDataTableMap.put(sleepDataTable.getDateStr(), sleepDataTable);
            }

            List<Integer> colorList = createColumnColorList();
            // Removing index 1 twice drops the second and third colours: [first, second, third]
            // becomes [first, third] and then [first], one colour for the one entry in each
            // column.
            colorList.remove(1);
            colorList.remove(1);

            List<NpChartColumnDataBean> columnDataBeanList = new ArrayList<>();

            for (int i = 1; i <= 12; i++) {
                NpChartColumnDataBean dataBean = new NpChartColumnDataBean();
                dataBean.setColorList(colorList);

                List<NpColumnEntry> columnEntryList = new ArrayList<>();

                // Month offsets run 0 to 11 from the start date, e.g. i = 3 gives the month two
                // months after the start.
                Date npDate = DateTimeUtils.getTheMonthAfterDate(npDateBean.getStartDate(), i - 1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                String dateStr = simpleDateFormat.format(npDate);

                if (sleepDataTableMap.containsKey(dateStr)) {
                    SleepDataTable sleepDataTable = sleepDataTableMap.get(dateStr);
                    columnEntryList.add(new NpColumnEntry(sleepDataTable.getTotal()));
                } else {
                    columnEntryList.add(new NpColumnEntry(0.0F));
                }

                dataBean.setNpColumnEntryList(columnEntryList);

                columnDataBeanList.add(dataBean);
            }

            npChartColumnBean.setNpChartColumnDataBeans(columnDataBeanList);
        }

        npChartColumnBean.setNpLabelList(monthLabels);
        npChartColumnView.setChartColumnBean(npChartColumnBean);

        npChartColumnView.invalidate();

        updateAvgAndTotal(startDateStr, endDateStr);
    }

    /**
     * Returns a new bean with the settings shared by every column chart: x axis and labels shown,
     * y axis hidden, SELECT_MAX selection and a y range of 0 to 60; callers then set the column
     * width, data and labels.
     */
    private NpChartColumnBean createChartColumnBean() {
        NpChartColumnBean npChartColumnBean = new NpChartColumnBean();
        npChartColumnBean.setShowXAxis(true);
        npChartColumnBean.setShowYAxis(false);
        npChartColumnBean.setBottomHeight(QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 32));
        npChartColumnBean.setLabelTextSize(QMUIDisplayHelper.sp2px(MainApplication.getMainApplication(), 12));
        npChartColumnBean.setXAxisLineColor(0xffcbc2d8);
        npChartColumnBean.setYAxisLineColor(0xffcbc2d8);
        npChartColumnBean.setLabelTextColor(0xffcbc2d8);
        npChartColumnBean.setSelectColumnColor(0x80ffffff);
        npChartColumnBean.setNpSelectMode(NpSelectMode.SELECT_MAX);

        npChartColumnBean.setMarginLeft(40.0F);
        npChartColumnBean.setMarginRight(40.0F);

        npChartColumnBean.setMinY(0);
        npChartColumnBean.setMaxY(60);

        npChartColumnBean.setShowLabels(true);
        npChartColumnBean.setLabelTextSize(QMUIDisplayHelper.sp2px(getContext(), 10));
        return npChartColumnBean;
    }

    /**
     * Returns a new mutable list on every call, so YearData can remove two entries from its own
     * list without affecting the lists used by the week or month columns.
     */
    private List<Integer> createColumnColorList() {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(0xffff59b3);
        colorList.add(0xff2fe7e7);
        colorList.add(0xff129ef7);
        return colorList;
    }

    /**
     * Reads the average and the total for the same date range and shows each of deep, light and
     * awake as whole hours plus two-digit minutes, e.g. 135 gives "2" and "15", and 65 gives "1"
     * and "05". A null bean puts zeros in that block instead.
     */
    private void updateAvgAndTotal(String startDateStr, String endDateStr) {
        SleepTotalBean avgBean = SleepServiceImpl.getInstance().sleepAvgBean(uid, startDateStr, endDateStr);
        if (avgBean == null) {
            sleep_day_avg_deep_value_hour_txtView.setText("0");
            sleep_day_avg_deep_value_minute_txtView.setText("0");

            sleep_day_avg_light_value_hour_txtView.setText("0");
            sleep_day_avg_light_value_minute_txtView.setText("00");

            sleep_day_avg_awakw_value_hour_txtView.setText("0");
            sleep_day_avg_awakw_value_minute_txtView.setText("00");
        } else {
            int hour1 = avgBean.getDeep() / 60;
            int minute1 = avgBean.getDeep() % 60;
            sleep_day_avg_deep_value_hour_txtView.setText(String.format("%d", hour1));
            sleep_day_avg_deep_value_minute_txtView.setText(String.format("%02d", minute1));

            int hour2 = avgBean.getLight() / 60;
            int minute2 = avgBean.getLight() % 60;
            sleep_day_avg_light_value_hour_txtView.setText(String.format("%d", hour2));
            sleep_day_avg_light_value_minute_txtView.setText(String.format("%02d", minute2));

            int hour3 = avgBean.getAwake() / 60;
            int minute3 = avgBean.getAwake() % 60;
            sleep_day_avg_awakw_value_hour_txtView.setText(String.format("%d", hour3));
            sleep_day_avg_awakw_value_minute_txtView.setText(String.format("%02d", minute3));
        }

        // Totals use the same split as the averages, but they go into the sleep_count_* views
        // rather than the sleep_day_avg_* ones.
        SleepTotalBean totalBean = SleepServiceImpl.getInstance().sleepTotalBean(uid, startDateStr, endDateStr);
        if (totalBean == null) {
            sleep_count_deep_value_hour_txtView.setText("0");
            sleep_count_deep_value_minute_txtView.setText("0");

            sleep_count_shallow_value_hour_txtView.setText("0");
            sleep_count_shallow_value_minute_txtView.setText("00");

            sleep_count_wake_value_hour_txtView.setText("0");
            sleep_count_wake_value_minute_txtView.setText("00");
        } else {
            int hour1 = totalBean.getDeep() / 60;
            int minute1 = totalBean.getDeep() % 60;
            sleep_count_deep_value_hour_txtView.setText(String.format("%d", hour1));
            sleep_count_deep_value_minute_txtView.setText(String.format("%02d", minute1));

            int hour2 = totalBean.getLight() / 60;
            int minute2 = totalBean.getLight() % 60;
            sleep_count_shallow_value_hour_txtView.setText(String.format("%d", hour2));
            sleep_count_shallow_value_minute_txtView.setText(String.format("%02d", minute2));

            int hour3 = totalBean.getAwake() / 60;
            int minute3 = totalBean.getAwake() % 60;
            sleep_count_wake_value_hour_txtView.setText(String.format("%d", hour3));
            sleep_count_wake_value_minute_txtView.setText(String.format("%02d", minute3));
        }
    }


    /**
     * Passes the listener on to the column chart, which is visible only in week, month and year
     * modes.
     */
    public void setOnColumnSelectListener(NpChartColumnView.OnColumnSelectListener onColumnSelectListener) {
        npChartColumnView.setOnColumnSelectListener(onColumnSelectListener);
    }
}
