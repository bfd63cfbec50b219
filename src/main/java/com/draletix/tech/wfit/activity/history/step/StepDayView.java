/*
 * Shows one day of step activity as totals plus a 24-column hourly chart that can switch between
 * steps, active time, calories and distance. queryDayCountData loads the first stored step row for
 * a date range, fills the total fields from it, and decodes the row's device hex string into
 * per-hour chart entries. Tapping one of the four tabs calls onSelectShowDataType, which restyles
 * the tabs, sets dataType and units, and reloads the last queried range so the chart redraws for
 * the new metric. Selecting a column fills the detail line from its value, read according to
 * dataType.
 */
package com.draletix.tech.wfit.activity.history.step;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.draletix.tech.wfit.bleMoudle.step.DevMinuteStepBean;
import com.draletix.tech.wfit.bleMoudle.step.DevStepUtil;
import com.draletix.tech.wfit.database.step.StepDataTable;
import com.draletix.tech.wfit.database.step.StepServiceImpl;
import com.draletix.tech.wfit.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import npBase.BaseCommon.util.log.LogUtil;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class StepDayView extends RelativeLayout {
    @BindView(R.id.select_label_tv)
    TextView select_label_tv;

    @BindView(R.id.select_data_unit2_tv)
    TextView select_data_unit2_tv;

    @BindView(R.id.select_data_unit_tv)
    TextView select_data_unit_tv;

    @BindView(R.id.select_data2_tv)
    TextView select_data2_tv;

    @BindView(R.id.select_data_tv)
    TextView select_data_tv;

    @BindView(R.id.dayStepColumnView)
    NpChartColumnView dayStepColumnView;

    @BindView(R.id.step_time_hour_value_txtView)
    TextView step_time_hour_value_txtView;

    @BindView(R.id.step_time_minute_value_txtView)
    TextView step_time_minute_value_txtView;

    @BindView(R.id.step_value_txtView)
    TextView step_value_txtView;

    @BindView(R.id.step_calorie_value_txtView)
    TextView step_calorie_value_txtView;

    @BindView(R.id.step_distance_value_txtView)
    TextView step_distance_value_txtView;

    /**
     * Tab views in the order step, time, calorie, distance; onSelectShowDataType indexes into this
     * array, so this order must match the indexes that click passes.
     */
    @BindViews({R.id.day_step_step_view, R.id.day_step_time_view, R.id.day_step_calorie_view, R.id.day_step_distance_view})
    View[] arrSelectViews;

    @BindView(R.id.select_data_info_layout)
    View select_data_info_layout;

    /**
     * Last date range passed to queryDayCountData; it stays null until the first query, which lets
     * tab changes during setup skip reloading.
     */
    private NpDateBean npDateBean;

    /**
     * Metric shown, 1 to 4 for step, time, calorie and distance; it is always the selected tab
     * index plus one.
     */
    private int dataType = 1;
    /**
     * Read once when the view is built, so every query made by this view uses that uid.
     */
    private String uid = UserUtil.getUid();

    public StepDayView(Context context) {
        super(context);
        init(context);
    }

    public StepDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_step_day, this, true);
        ButterKnife.bind(this);
        dayStepColumnView.setNoDataText(context.getResources().getString(R.string.not_data));
        // Starts on the step tab; since no date is set yet, this only styles the tabs and units
        // without querying.
        onSelectShowDataType(0);

        dayStepColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(NpChartColumnDataBean data, int index) {
                select_label_tv.setVisibility(VISIBLE);
                select_data_info_layout.setVisibility(VISIBLE);
                // The column index is treated as the hour, so index 7 shows 07:00 ~ 08:00.
                select_label_tv.setText(String.format("%02d:00 ~ %02d:00", index, index + 1));
                // Reads only the first entry of the column, which is the single entry DayChart
                // builds for each hour.
                float value = data.getNpColumnEntryList().get(0).getValue();
                // Time values are split into a whole part and a two-digit remainder by 60, so 135
                // shows as 2 and 15.
                if (dataType == 2) {
                    select_data_tv.setText(String.format("%d", Float.valueOf(value / 60).intValue()));
                    select_data2_tv.setText(String.format("%02d", Float.valueOf(value % 60).intValue()));
                } else if (dataType == 4) {
                    select_data_tv.setText(String.format("%.2f", value / 1000));
                } else {
                    select_data_tv.setText(String.valueOf(Float.valueOf(value).intValue()));
                }
            }
        });
    }


    @OnClick({R.id.day_step_step_view, R.id.day_step_time_view, R.id.day_step_distance_view, R.id.day_step_calorie_view})
    void click(View view) {
        switch (view.getId()) {
            case R.id.day_step_step_view:
                onSelectShowDataType(0);
                break;
            case R.id.day_step_time_view:
                onSelectShowDataType(1);
                break;
            case R.id.day_step_calorie_view:
                onSelectShowDataType(2);
                break;
            case R.id.day_step_distance_view:
                onSelectShowDataType(3);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the range so later tab switches can repeat the query, then formats both ends as
     * yyyy-MM-dd for the lookup.
     */
    public void queryDayCountData(NpDateBean date) {
        this.npDateBean = date;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sdf.format(date.getStartDate());
        String endDate = sdf.format(date.getEndDate());

        //完整的ble硬件数据字符串
        String bleHexStr = null;
        StepDataTable stepDataTable = null;
        // Only the first row found is used, even when the range returns several.
        List<StepDataTable> stepDataTableList = StepServiceImpl.getInstance().findDataByRange(uid, startDate, endDate);
        if (stepDataTableList != null && stepDataTableList.size() > 0) {
            stepDataTable = stepDataTableList.get(0);
            bleHexStr = stepDataTable.getBleHexStr();
        } else {
            // With no row, the detail line is hidden and both the totals and the chart still run;
            // they get null and so show zeros and no data.
            LogUtil.e("没有数据");
            noChartData();
        }

        DayTotal(stepDataTable);
        DayChart(bleHexStr);
    }

    private void DayChart(String bleHexStr) {
        // Rebuilds the whole chart configuration on every call, so switching metric or date always
        // replaces the previous bars.
        NpChartColumnBean npChartColumnBean = new NpChartColumnBean();
        npChartColumnBean.setShowXAxis(true);
        npChartColumnBean.setShowYAxis(false);
        npChartColumnBean.setXAxisLineColor(0xFFCBC2D8);
        npChartColumnBean.setYAxisLineColor(0xFFCBC2D8);
        npChartColumnBean.setLabelTextColor(0xFFCBC2D8);
        npChartColumnBean.setSelectColumnColor(0xFFF82D73);

        List<String> npLabelList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        // One shared colour list is given to every column.
        colorList.add(0xFF781868);

        npChartColumnBean.setNpSelectMode(NpSelectMode.SELECT_LAST_NOT_NULL);
        npChartColumnBean.setMarginLeft(QMUIDisplayHelper.dp2px(getContext(), 20));
        npChartColumnBean.setMarginRight(QMUIDisplayHelper.dp2px(getContext(), 20));
        npChartColumnBean.setColumnWidth(QMUIDisplayHelper.dp2px(getContext(), 10));
        npChartColumnBean.setBottomHeight(QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 32));
        npChartColumnBean.setLabelTextSize(QMUIDisplayHelper.sp2px(MainApplication.getMainApplication(), 12));
        npChartColumnBean.setShowLabels(true);
        npChartColumnBean.setMinY(0.0f);


        // Builds 24 x-axis labels, one per hour, with text only at 00:00, 06:00, 12:00 and 18:00,
        // plus 23:59 for the last column; every other slot is an empty string.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                npLabelList.add("00:00");
            } else if (i == 23) {
                npLabelList.add("23:59");
            } else {
                if (i % 6 == 0) {
                    npLabelList.add(String.format("%02d:00", i));
                } else {
                    npLabelList.add("");
                }
            }
        }
        if (!TextUtils.isEmpty(bleHexStr)) {
            List<DevMinuteStepBean> minuteStepData = DevStepUtil.getMinuteStepData(bleHexStr);
            if (minuteStepData != null && minuteStepData.size() > 0) {
                // Collects the raw values seen, so the y-axis maximum can be derived from them
                // below.
                HashSet<Float> hashSet = new HashSet<>();

                Map<String, DevMinuteStepBean> devMinuteStepBeanMap = new HashMap<>();
                // Indexes the decoded entries by hour as a string key; if two entries share an
                // hour, the later one wins.
                for (DevMinuteStepBean devMinuteStepBean : minuteStepData) {
                    devMinuteStepBeanMap.put(devMinuteStepBean.getHour() + "", devMinuteStepBean);
                }

                LogUtil.e("hashMap==>" + new Gson().toJson(devMinuteStepBeanMap));
                List<NpChartColumnDataBean> npChartColumnDataBeans = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();
                    npChartColumnDataBean.setColorList(colorList);
                    List<NpColumnEntry> npColumnEntryList = new ArrayList<>();

                    // Every hour from 0 to 23 gets a column; an hour with no decoded entry keeps a
                    // value of 0.
                    DevMinuteStepBean devMinuteStepBean = devMinuteStepBeanMap.get(i + "");
                    NpColumnEntry npColumnEntry = new NpColumnEntry(0f);
                    if (devMinuteStepBean != null) {
                        switch (dataType) {
                            case 1: {
                                npColumnEntry.setValue(devMinuteStepBean.getStepCount());
                                hashSet.add(devMinuteStepBean.getStepCount() * 1.0f);
                            }
                            break;
                            case 2: {
                                // A negative time is drawn as a 0.5 bar, but the raw negative
                                // value still goes into the set used for the maximum.
                                if (devMinuteStepBean.getSportTime() < 0) {
                                    npColumnEntry.setValue(0.5f);
                                } else {
                                    npColumnEntry.setValue(devMinuteStepBean.getSportTime());
                                }
                                hashSet.add(devMinuteStepBean.getSportTime() * 1.0f);
                            }
                            break;
                            case 3: {
                                npColumnEntry.setValue(devMinuteStepBean.getCalorie());
                                hashSet.add(devMinuteStepBean.getCalorie() * 1.0f);
                            }
                            break;
                            case 4: {
                                npColumnEntry.setValue(devMinuteStepBean.getDistanceM());
                                hashSet.add(devMinuteStepBean.getDistanceM() * 1.0f);
                            }
                            break;
                        }
                    }
                    npColumnEntryList.add(npColumnEntry);
                    npChartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
                    npChartColumnDataBeans.add(npChartColumnDataBean);
                }
                npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeans);
                // The y-axis top is the largest value plus 5 percent, so a peak of 1000 gives a
                // maximum of 1050.
                npChartColumnBean.setMaxY(Collections.max(hashSet) * 1.05f);
            }
        } else {
            // With no hex string the chart gets labels but no column data, and the detail line is
            // hidden.
            noChartData();
        }
        npChartColumnBean.setNpLabelList(npLabelList);
        dayStepColumnView.setChartColumnBean(npChartColumnBean);
        dayStepColumnView.invalidate();
    }

    /**
     * Hidden with INVISIBLE rather than GONE, so the layout keeps its space when there is no data.
     */
    private void noChartData() {
        select_label_tv.setVisibility(View.INVISIBLE);
        select_data_info_layout.setVisibility(View.INVISIBLE);
    }

    private void DayTotal(StepDataTable stepDataTable) {
        // A null row shows zero everywhere, with the minutes padded as 00 to match the format
        // below.
        if (stepDataTable == null) {
            step_value_txtView.setText("0");
            step_time_hour_value_txtView.setText("0");
            step_time_minute_value_txtView.setText("00");
            step_calorie_value_txtView.setText("0");
            step_distance_value_txtView.setText("0");
        } else {
            //步数
            step_value_txtView.setText("" + stepDataTable.getStep());
            //时间
            step_time_hour_value_txtView.setText(String.format("%d", stepDataTable.getSportTime() / 60));
            // Sport time is split by 60 into an hour field and a two-digit minute field, so 135
            // shows as 2 and 15.
            step_time_minute_value_txtView.setText(String.format("%02d", stepDataTable.getSportTime() % 60));
            //卡路里
            step_calorie_value_txtView.setText(stepDataTable.getCalorie() + "");
            //公里数
            step_distance_value_txtView.setText(String.format("%.2f", stepDataTable.getDistance() / 1000.0f));
        }

    }


    private void onSelectShowDataType(int index) {
        // Resets every tab to the normal background and makes it clickable, then marks the chosen
        // one selected and unclickable, so tapping it again does nothing.
        int length = arrSelectViews.length;
        for (int i = 0; i < length; i++) {
            arrSelectViews[i].setBackgroundResource(R.drawable.shape_bg_for_step_normal);
            arrSelectViews[i].setClickable(true);
        }
        arrSelectViews[index].setBackgroundResource(R.drawable.shape_bg_for_step_select);
        arrSelectViews[index].setClickable(false);
        // Only the time metric, index 1, uses the second value and unit fields, for its minutes.
        if (index == 1) {
            select_data2_tv.setVisibility(VISIBLE);
            select_data_unit2_tv.setVisibility(VISIBLE);
        } else {
            select_data2_tv.setVisibility(GONE);
            select_data_unit2_tv.setVisibility(GONE);
        }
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
        // Re-queries the last range so both totals and chart redraw for the new metric; before any
        // query has been made it stops here.
        if (npDateBean == null) return;
        queryDayCountData(npDateBean);
    }


}
