/*
 * Shows a user's step history for one week, month or year as a column chart, with average and
 * total summaries. The owner creates the view with a period type, then calls WeekData, MonthData
 * or YearData with a date range. Each of these reads stored records for the cached uid, builds one
 * column per day or month, and refreshes the summaries. Four selector views choose the metric the
 * columns show: steps, time, calories or distance. Picking one updates the shared dataType and,
 * once a range has been stored, redraws the same period. Tapping a column fills the selection
 * labels from that column's entry.
 */
package com.draletix.tech.wfit.activity.history.step;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.activity.history.BaseHistoryDataUtils;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.database.step.StepTotalBean;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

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

public class StepWeekMonthYearView extends RelativeLayout {

    @BindView(R.id.step_value_txtView)
    TextView step_value_txtView;
    @BindView(R.id.step_time_hour_value_txtView)
    TextView step_time_hour_value_txtView;
    @BindView(R.id.step_time_minute_value_txtView)
    TextView step_time_minute_value_txtView;
    @BindView(R.id.step_calorie_value_txtView)
    TextView step_calorie_value_txtView;
    @BindView(R.id.step_distance_value_txtView)
    TextView step_distance_value_txtView;


    /**
     * onSelectShowDataType indexes these selectors 0 to 3, and index + 1 becomes dataType, so this
     * order must match both click() and the metric switches in the data methods.
     */
    @BindViews({R.id.w_m_y_step_step_view, R.id.w_m_y_step_time_view, R.id.w_m_y_step_calorie_view, R.id.w_m_y_step_distance_view})
    View[] arrSelectViews;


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

    @BindView(R.id.dayStepColumnView)
    NpChartColumnView dayStepColumnView;

    @BindView(R.id.sport_count_total_step_tv)
    TextView sport_count_total_step_tv;
    @BindView(R.id.sport_count_total_hour_tv)
    TextView sport_count_total_hour_tv;
    @BindView(R.id.sport_count_total_minute_tv)
    TextView sport_count_total_minute_tv;
    @BindView(R.id.sport_count_total_kcal_tv)
    TextView sport_count_total_kcal_tv;
    @BindView(R.id.sport_count_total_distance_tv)
    TextView sport_count_total_distance_tv;

    /**
     * Read once in init and used by every query, so a user change after construction is not picked
     * up.
     */
    private String uid = null;

    /**
     * init runs before npDateType is assigned. This works only because the onSelectShowDataType(0)
     * call inside init returns early while npDateBean is still null, before it would switch on
     * npDateType.
     */
    public StepWeekMonthYearView(Context context, NpDateType npDateType) {
        super(context);
        init(context);
        this.npDateType = npDateType;
    }


    //1 Step 2 Time 3 Calorie 4 km
    private int dataType = 1;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_step_week_month_year, this, true);
        ButterKnife.bind(this);

        uid = UserUtil.getUid();
        dayStepColumnView.setNoDataText(context.getResources().getString(R.string.not_data));

        // Selects steps by default; with no stored range yet, this only styles the selectors and
        // sets the unit text.
        onSelectShowDataType(0);

        dayStepColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int selectIndex) {
                // Each column holds exactly one entry, so index 0 is that column's value. Its tag
                // is the "MM-dd" or "yyyy-MM" string set when the entry was built.
                NpColumnEntry npColumnEntry = npChartColumnDataBean.getNpColumnEntryList().get(0);
                select_label_tv.setText((String) npColumnEntry.getTag());
                float currentData = npColumnEntry.getValue();

                // Time values are split by 60 into a whole part and a zero-padded remainder, which
                // goes in the second field, visible only in this mode; e.g. 135 gives "2" and
                // "15".
                if (dataType == 2) {
                    select_data_tv.setText(String.format("%d", Float.valueOf(currentData / 60).intValue()));
                    select_data2_tv.setText(String.format("%02d", Float.valueOf(currentData % 60).intValue()));
                } else if (dataType == 4) {
                    // Distance is divided by 1000 and shown with two decimals, e.g. 2500 shows
                    // "2.50".
                    select_data_tv.setText(String.format("%.2f", currentData / 1000));

                } else {
                    // Steps and calories are truncated to an integer, e.g. 842.9 shows "842".
                    select_data_tv.setText("" + Float.valueOf(currentData).intValue());
                }
            }
        });
    }

    @OnClick({R.id.w_m_y_step_step_view, R.id.w_m_y_step_time_view, R.id.w_m_y_step_calorie_view, R.id.w_m_y_step_distance_view})
    void click(View view) {
        // Each case passes the view's position in arrSelectViews, so the four taps map to dataType
        // 1 to 4.
        switch (view.getId()) {

            case R.id.w_m_y_step_step_view:
                onSelectShowDataType(0);
                break;
            case R.id.w_m_y_step_time_view:
                onSelectShowDataType(1);
                break;
            case R.id.w_m_y_step_calorie_view:
                onSelectShowDataType(2);
                break;
            case R.id.w_m_y_step_distance_view:
                onSelectShowDataType(3);
                break;
        }
    }


    private NpDateType npDateType;

    /**
     * Last range passed to a data method, kept so a metric change can redraw the same period; null
     * until the first load.
     */
    private NpDateBean npDateBean;

    /**
     * 显示 周 数据
     */
    public void WeekData(NpDateBean npDateBean) {

        this.npDateBean = npDateBean;

        // Both bounds go to the range query and to updateAvgAndTotal as the same "yyyy-MM-dd"
        // strings, so chart and summaries cover one span.
        String start = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());

        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        // Replaces the default width of 50 from createChartColumnBean with 18dp converted to
        // pixels.
        npChartColumnBean.setColumnWidth(QMUIDisplayHelper.dp2px(getContext(), 18));

        List<String> labels = new ArrayList<>();
        // Reads the first seven entries of week_arr, so that array needs at least seven items.
        for (int i = 0; i < 7; i++) {
            labels.add(getContext().getResources().getStringArray(R.array.week_arr)[i]);
        }

        List<StepDataTable> weekSteps = StepServiceImpl.getInstance().findDataByRange(uid, start, end);
        LogUtil.e("周数据==>" + new Gson().toJson(weekSteps));

        HashSet<Float> maxYSets = new HashSet<>();

        if (weekSteps != null && weekSteps.size() > 0) {
            // Records are keyed by date string so each of the seven days finds its record
            // directly; if two records share a date, the later one in the list wins.
            HashMap<String, StepDataTable> map = new HashMap<>();
            for (StepDataTable weekStep : weekSteps) {
                map.put(weekStep.getDateStr(), weekStep);
            }

            List<Integer> colorList = createColumnColorList();

            List<NpChartColumnDataBean> list = new ArrayList<>();
            // Builds exactly seven columns from the start date onward, whether or not a record
            // exists; days without a record keep value 0.
            for (int i = 0; i < 7; i++) {
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();

                npChartColumnDataBean.setColorList(colorList);

                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();
                Date date = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);

                // The entry starts at 0 with an "MM-dd" tag, which the column listener shows as
                // the selection label.
                NpColumnEntry npColumnEntry = new NpColumnEntry(0, new SimpleDateFormat("MM-dd").format(date));
                if (map.containsKey(dateStr)) {
                    StepDataTable stepDataTable = map.get(dateStr);

                    // Only the field for the current dataType is charted, and its value also goes
                    // into maxYSets for scaling. The set drops equal values, which leaves the
                    // maximum unchanged.
                    switch (dataType) {
                        case 1:
                            npColumnEntry.setValue(stepDataTable.getStep());
                            maxYSets.add(stepDataTable.getStep() * 1.0f);
                            break;
                        case 2:
                            npColumnEntry.setValue(stepDataTable.getSportTime());
                            maxYSets.add(stepDataTable.getSportTime() * 1.0f);
                            break;
                        case 3:
                            npColumnEntry.setValue(stepDataTable.getCalorie());
                            maxYSets.add(stepDataTable.getCalorie() * 1.0f);
                            break;
                        case 4:
                            npColumnEntry.setValue(stepDataTable.getDistance());
                            maxYSets.add(stepDataTable.getDistance() * 1.0f);
                            break;
                    }
                }
                npColumnEntryList.add(npColumnEntry);

                npChartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
                list.add(npChartColumnDataBean);
            }

            // Leaves 5% headroom above the tallest column, e.g. a maximum of 10000 steps gives
            // maxY 10500.
            npChartColumnBean.setMaxY(Collections.max(maxYSets) * 1.05f);
            npChartColumnBean.setNpChartColumnDataBeans(list);
        }
        // Labels are set even when no records were found; then no column data is attached and maxY
        // stays at the default 60.
        npChartColumnBean.setNpLabelList(labels);

        dayStepColumnView.setChartColumnBean(npChartColumnBean);
        dayStepColumnView.invalidate();

        // Summaries are refreshed on every call, including when the chart has no data.
        updateAvgAndTotal(start, end);
    }

    /**
     * Builds one column per day of the start date's month, e.g. 31 columns for a 31-day month.
     * Column i shows the start date plus i - 1 days, and labels come from getMonthLabel for the
     * same day count.
     */
    public void MonthData(NpDateBean npDateBean) {

        this.npDateBean = npDateBean;

        String start = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());

        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        // Narrower 8dp columns, since a month has up to 31 of them.
        npChartColumnBean.setColumnWidth(QMUIDisplayHelper.dp2px(getContext(), 8));


        List<String> labels = new ArrayList<>();
        int currentMonthDays = DateUtils.getDaysOfMonth(npDateBean.getStartDate());
        for (int i = 1; i <= currentMonthDays; i++) {
            // getMonthLabel gets the 1-based day and the month length, e.g. (5, 30) for the fifth
            // day of a 30-day month.
            labels.add(BaseHistoryDataUtils.getMonthLabel(i, currentMonthDays));
        }

        // Same per-day lookup as WeekData, with records keyed by "yyyy-MM-dd".
        List<StepDataTable> monthSteps = StepServiceImpl.getInstance().findDataByRange(uid, start, end);

        HashSet<Float> maxYSets = new HashSet<>();

        if (monthSteps != null && monthSteps.size() > 0) {
            HashMap<String, StepDataTable> map = new HashMap<>();
            for (StepDataTable monthStep : monthSteps) {
                map.put(monthStep.getDateStr(), monthStep);
            }

            List<Integer> colorList = createColumnColorList();

            List<NpChartColumnDataBean> list = new ArrayList<>();
            for (int i = 1; i <= currentMonthDays; i++) {
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();

                npChartColumnDataBean.setColorList(colorList);

                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();
                Date date = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);

                NpColumnEntry npColumnEntry = new NpColumnEntry(0, new SimpleDateFormat("MM-dd").format(date));
                if (map.containsKey(dateStr)) {
                    StepDataTable stepDataTable = map.get(dateStr);

                    switch (dataType) {
                        case 1:
                            npColumnEntry.setValue(stepDataTable.getStep());
                            maxYSets.add(stepDataTable.getStep() * 1.0f);
                            break;
                        case 2:
                            npColumnEntry.setValue(stepDataTable.getSportTime());
                            maxYSets.add(stepDataTable.getSportTime() * 1.0f);
                            break;
                        case 3:
                            npColumnEntry.setValue(stepDataTable.getCalorie());
                            maxYSets.add(stepDataTable.getCalorie() * 1.0f);
                            break;
                        case 4:
                            npColumnEntry.setValue(stepDataTable.getDistance());
                            maxYSets.add(stepDataTable.getDistance() * 1.0f);
                            break;
                    }
                }
                npColumnEntryList.add(npColumnEntry);

                npChartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
                list.add(npChartColumnDataBean);
            }
            // Same 5% headroom as the week chart.
            npChartColumnBean.setMaxY(Collections.max(maxYSets) * 1.05f);
            npChartColumnBean.setNpChartColumnDataBeans(list);
        }
        npChartColumnBean.setNpLabelList(labels);

        dayStepColumnView.setChartColumnBean(npChartColumnBean);
        dayStepColumnView.invalidate();

        updateAvgAndTotal(start, end);
    }

    public void YearData(NpDateBean npDateBean) {

        this.npDateBean = npDateBean;

        String start = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd").format(npDateBean.getEndDate());


        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        // 16dp columns for the twelve months.
        npChartColumnBean.setColumnWidth(QMUIDisplayHelper.dp2px(getContext(), 16));

        List<String> labels = new ArrayList<>();
        // Labels are plain month numbers "1" to "12", whatever the start date.
        for (int i = 1; i <= 12; i++) {
            labels.add(i + "");
        }

        // The map below is matched against "yyyy-MM" keys, so these records need a date string
        // that holds a month rather than a day to be charted.
        List<StepDataTable> dataTables = StepServiceImpl.getInstance().findDataByYear(uid, start, end);
        // A list here rather than a set; duplicates do not affect the maximum.
        List<Float> maxYs = new ArrayList<>();
        if (dataTables != null && dataTables.size() > 0) {
            HashMap<String, StepDataTable> map = new HashMap<>();
            for (StepDataTable stepDataTable : dataTables) {
                map.put(stepDataTable.getDateStr(), stepDataTable);
            }

            List<Integer> colorList = createColumnColorList();

            List<NpChartColumnDataBean> list = new ArrayList<>();
            // Twelve columns, month i being i - 1 months after the start date. Each entry's tag is
            // the same "yyyy-MM" string used as the lookup key.
            for (int i = 1; i <= 12; i++) {
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();

                npChartColumnDataBean.setColorList(colorList);

                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();
                Date date = DateTimeUtils.getTheMonthAfterDate(npDateBean.getStartDate(), i - 1);
                String dateStr = new SimpleDateFormat("yyyy-MM").format(date);

                NpColumnEntry npColumnEntry = new NpColumnEntry(0, new SimpleDateFormat("yyyy-MM").format(date));
                if (map.containsKey(dateStr)) {
                    StepDataTable stepDataTable = map.get(dateStr);

                    switch (dataType) {
                        case 1:
                            npColumnEntry.setValue(stepDataTable.getStep());
                            maxYs.add(stepDataTable.getStep() * 1.0f);
                            break;
                        case 2:
                            npColumnEntry.setValue(stepDataTable.getSportTime());
                            maxYs.add(stepDataTable.getSportTime() * 1.0f);
                            break;
                        case 3:
                            npColumnEntry.setValue(stepDataTable.getCalorie());
                            maxYs.add(stepDataTable.getCalorie() * 1.0f);
                            break;
                        case 4:
                            npColumnEntry.setValue(stepDataTable.getDistance());
                            maxYs.add(stepDataTable.getDistance() * 1.0f);
                            break;
                    }
                }
                npColumnEntryList.add(npColumnEntry);

                npChartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
                list.add(npChartColumnDataBean);
            }
            // Same 5% headroom over the largest monthly value.
            npChartColumnBean.setMaxY(Collections.max(maxYs) * 1.05f);
            npChartColumnBean.setNpChartColumnDataBeans(list);
        }
        npChartColumnBean.setNpLabelList(labels);

        dayStepColumnView.setChartColumnBean(npChartColumnBean);
        dayStepColumnView.invalidate();
        updateAvgAndTotal(start, end);
    }

    private NpChartColumnBean createChartColumnBean() {
        NpChartColumnBean npChartColumnBean = new NpChartColumnBean();
        // Only the X axis is drawn, though both axis colors are set.
        npChartColumnBean.setShowXAxis(true);
        npChartColumnBean.setShowYAxis(false);

        npChartColumnBean.setXAxisLineColor(0xFFCBC2D8);
        npChartColumnBean.setYAxisLineColor(0xFFCBC2D8);
        npChartColumnBean.setLabelTextColor(0xFFCBC2D8);
        npChartColumnBean.setNpSelectMode(NpSelectMode.SELECT_LAST_NOT_NULL);

        // Margins are raw pixel values, while the bottom height and label size are converted from
        // dp and sp through the application context.
        npChartColumnBean.setMarginLeft(40);
        npChartColumnBean.setMarginRight(40);
        npChartColumnBean.setMinY(0);
        // The 0 to 60 range is kept only when no records exist; otherwise each data method
        // replaces maxY.
        npChartColumnBean.setMaxY(60);
        npChartColumnBean.setShowLabels(true);
        // Placeholder width; each data method overrides it with a dp-based value.
        npChartColumnBean.setColumnWidth(50);

        npChartColumnBean.setSelectColumnColor(0xFFF82D73);
        npChartColumnBean.setBottomHeight(QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 32));

        npChartColumnBean.setLabelTextSize(QMUIDisplayHelper.sp2px(MainApplication.getMainApplication(), 12));
        return npChartColumnBean;
    }

    /**
     * One color for every column; a single list instance is shared by all columns of one chart.
     */
    private List<Integer> createColumnColorList() {
        List<Integer> list = new ArrayList<>();
        list.add(0xFF781868);
        return list;
    }

    /**
     * Runs two queries over the same string range: the average fills the top value fields and the
     * total fills the sport_count fields. A null result shows zero placeholders, with "00" in the
     * minute field.
     */
    private void updateAvgAndTotal(String startDate, String endDate) {
        StepTotalBean avgBean = StepServiceImpl.getInstance().stepAvgBean(uid, startDate, endDate);

        if (avgBean == null) {
            step_value_txtView.setText("0");
            step_time_hour_value_txtView.setText("0");
            step_time_minute_value_txtView.setText("00");
            step_calorie_value_txtView.setText("0");
            step_distance_value_txtView.setText("0");
        } else {
            step_value_txtView.setText(avgBean.getTotalStep() + "");
            // Integer division and remainder by 60 give the hour and zero-padded minute text, e.g.
            // 135 gives "2" and "15".
            step_time_hour_value_txtView.setText(String.format("%d", avgBean.getTotalTime() / 60));
            step_time_minute_value_txtView.setText(String.format("%02d", avgBean.getTotalTime() % 60));
            step_calorie_value_txtView.setText(avgBean.getTotalCalorie() + "");
            // Dividing by 1000f keeps the division in floating point, e.g. 2500 gives "2.50".
            step_distance_value_txtView.setText(String.format("%.2f", avgBean.getTotalDistance() / 1000f));
        }


        StepTotalBean totalBean = StepServiceImpl.getInstance().stepTotalBean(uid, startDate, endDate);

        if (totalBean == null) {
            sport_count_total_step_tv.setText("0");
            sport_count_total_hour_tv.setText("0");
            sport_count_total_minute_tv.setText("00");
            sport_count_total_kcal_tv.setText("0");
            sport_count_total_distance_tv.setText("0");
        } else {
            sport_count_total_step_tv.setText(totalBean.getTotalStep() + "");
            sport_count_total_hour_tv.setText(String.format("%d", totalBean.getTotalTime() / 60));
            sport_count_total_minute_tv.setText(String.format("%02d", totalBean.getTotalTime() % 60));
            sport_count_total_kcal_tv.setText(totalBean.getTotalCalorie() + "");

            // Same conversion for the total, e.g. 12340 gives "12.34".
            float distance = totalBean.getTotalDistance() / 1000f;

            sport_count_total_distance_tv.setText(String.format("%.2f", distance));
        }
    }

    private void onSelectShowDataType(int index) {
        // All selectors are reset to normal and clickable first. The chosen one is then styled as
        // selected and made unclickable, so tapping it again does nothing.
        for (int i = 0, count = arrSelectViews.length; i < count; i++) {
            arrSelectViews[i].setBackgroundResource(R.drawable.shape_bg_for_step_normal);
            arrSelectViews[i].setClickable(true);
        }
        arrSelectViews[index].setBackgroundResource(R.drawable.shape_bg_for_step_select);
        arrSelectViews[index].setClickable(false);

        // Only time mode, index 1, shows the second value and unit fields that hold the remainder.
        if (index == 1) {
            select_data2_tv.setVisibility(VISIBLE);
            select_data_unit2_tv.setVisibility(VISIBLE);
        } else {
            select_data2_tv.setVisibility(GONE);
            select_data_unit2_tv.setVisibility(GONE);
        }

        // Converts the 0-based index to the 1-based dataType used everywhere else.
        dataType = index + 1;
        switch (dataType) {
            case 1:
                select_data_unit_tv.setText(R.string.unit_step);
                break;
            case 2:
                select_data_unit_tv.setText(R.string.simple_hour_text);
                break;
            case 3:
                select_data_unit_tv.setText(R.string.unit_calorie);
                break;
            case 4:
                select_data_unit_tv.setText(R.string.unit_distance_km);
                break;
        }

        // Before any data method has run there is no range to redraw; this return also keeps the
        // switch on npDateType from running during construction.
        if (npDateBean == null) {
            return;
        }
        // Redraws the stored range with the new metric, using the period type given at
        // construction.
        switch (npDateType) {
            case WEEK:
                WeekData(npDateBean);
                break;
            case MONTH:
                MonthData(npDateBean);
                break;
            case YEAR:
                YearData(npDateBean);
                break;
        }
    }
}
