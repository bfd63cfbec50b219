/*
 * Draws a two-line blood-pressure chart for one day, week, month or year by reading the current
 * user's stored records for the chosen range and plotting high and low readings as separate
 * series. Each of the four public loaders formats the range as yyyy-MM-dd strings and queries the
 * blood service. It then builds a fresh chart bean from createChartLineBean with two series from
 * createChartLineDataBean, hands it to the chart view and forces a redraw. The week, month and
 * year loaders lay out a fixed slot per day or month and pad empty slots with zero, so both series
 * stay the same length and a selected index lines up across them.
 */
package com.draletix.tech.wfit.activity.history.bp;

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
import com.draletix.tech.wfit.database.blood.BloodDataTable;
import com.draletix.tech.wfit.database.blood.BloodServiceImpl;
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

import npwidget.nopointer.chart.NpShowDataType;
import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class BPDayWeekMonthYearView extends RelativeLayout {

    /**
     * Bound in init, which every constructor runs, so it is set before any loader or listener
     * call.
     */
    @BindView(R.id.npChartLineView)
    NpChartLineView npChartLineView;

    public BPDayWeekMonthYearView(Context context) {
        super(context);
        init(context);
    }

    public BPDayWeekMonthYearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BPDayWeekMonthYearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout attached to this view, so the chart becomes a child here; binding must
     * come after inflation or the required chart lookup fails. The no-data text and colour
     * configure the chart's empty state.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bp_day_week_month_year, this, true);
        ButterKnife.bind(this);
        npChartLineView.setNoDataText(context.getResources().getString(R.string.not_data));
        npChartLineView.setNoDataTextColor(0xFF9B8BA7);
    }

    /**
     * Plots every record in the day range as its own point, in query order, with no fixed slots:
     * both series and the label list get one entry per record, so their lengths always match. An
     * empty or null result sets a null chart bean instead of an empty one.
     */
    public void DayData(final NpDateBean dateBean) {
        String startDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getStartDate());
        String endDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getEndDate());
        List<BloodDataTable> tables = BloodServiceImpl.getInstance().findDataByRange(UserUtil.getUid(), startDate, endDate);
        if (tables != null && tables.size() > 0) {
            NpChartLineBean npChartLineBean = createChartLineBean();

            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            List<String> list = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean2 = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList2 = new ArrayList<>();
            for (BloodDataTable item : tables) {
                // Both readings go through Float.valueOf to become chart values; the high reading
                // goes to the first series and the low one to the second, an order the activity's
                // onSelectLine relies on.
                float high = Float.valueOf(item.getBpH());
                float low = Float.valueOf(item.getBpL());
                // The label is characters 10 through 15 of the stored date-time string; substring
                // throws if that string is shorter than 16 characters.
                String label = item.getDateTimeStr().substring(10, 16);
                npLineEntryList.add(new NpLineEntry(high, label));
                npLineEntryList2.add(new NpLineEntry(low, label));
                list.add(label);
            }

            npChartLineDataBean.setNpLineEntryList(npLineEntryList);
            npChartLineDataBeans.add(npChartLineDataBean);

            npChartLineDataBean2.setNpLineEntryList(npLineEntryList2);
            npChartLineDataBeans.add(npChartLineDataBean2);

            // Day mode uses Slide display with labels 80dp apart because its point count is
            // open-ended; the other modes use Equal over a fixed slot count.
            npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 80));
            npChartLineBean.setShowDataType(NpShowDataType.Slide);
            npChartLineBean.setNpLabelList(list);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);

            npChartLineView.setChartBean(npChartLineBean);
            npChartLineView.invalidate();
        } else {
            npChartLineView.setChartBean(null);
            npChartLineView.invalidate();
        }
    }

    /**
     * Builds seven daily slots that always start at the range's start date, while the end date
     * only bounds the query; weekday names from R.array.week_arr are the axis labels. When no
     * records come back, the bean still gets the labels but no series.
     */
    public void WeekData(final NpDateBean dateBean) {
        String startDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getStartDate());
        String endDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getEndDate());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // The string array is fetched again on each pass; it must hold at least seven entries
            // or this index throws.
            list.add(getContext().getResources().getStringArray(R.array.week_arr)[i]);
        }
        List<BloodDataTable> tables = BloodServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startDate, endDate);
        LogUtil.eGson(tables);
        if (tables != null && tables.size() > 0) {

            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean2 = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList2 = new ArrayList<>();

            // Records are keyed by their day, taken from getDate() in seconds times 1000 to get
            // milliseconds; a later record for the same day replaces an earlier one, so only one
            // reading per day is plotted.
            Map<String, BloodDataTable> bloodDataMap = new HashMap<>();
            for (int i = 0; i < tables.size(); i++) {
                BloodDataTable item = tables.get(i);
                bloodDataMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", item.getDate() * 1000L), item);
            }

            for (int i = 0; i < 7; i++) {
                // Slot i is the start date plus i days, formatted like the map keys so lookups
                // match; the point tag is dateStr.substring(5), the MM-dd part, which later feeds
                // the activity's selected-time label.
                Date date = DateTimeUtils.getTheDayAfterDate(dateBean.getStartDate(), i);
                String dateStr = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
                if (bloodDataMap.containsKey(dateStr)) {
                    BloodDataTable dataTable = bloodDataMap.get(dateStr);
                    float high = Float.valueOf(dataTable.getBpH());
                    float low = Float.valueOf(dataTable.getBpL());

                    npLineEntryList.add(new NpLineEntry(high, dateStr.substring(5)));

                    npLineEntryList2.add(new NpLineEntry(low, dateStr.substring(5)));
                } else {
                    // Days without data plot as 0 on both lines, so every slot is present and
                    // index i refers to the same day in both series.
                    npLineEntryList.add(new NpLineEntry(0, dateStr.substring(5)));
                    npLineEntryList2.add(new NpLineEntry(0, dateStr.substring(5)));
                }
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntryList);
            npChartLineDataBeans.add(npChartLineDataBean);

            npChartLineDataBean2.setNpLineEntryList(npLineEntryList2);
            npChartLineDataBeans.add(npChartLineDataBean2);

            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        }
        npChartLineBean.setNpLabelList(list);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }

    /**
     * Same slot scheme as WeekData, but with one slot per day of the start date's month; dayCount
     * also sizes the label list, so labels and points match one to one.
     */
    public void MonthData(final NpDateBean dateBean) {
        String startDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getStartDate());
        String endDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getEndDate());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> list = new ArrayList<>();
        int dayCount = DateUtils.getDaysOfMonth(dateBean.getStartDate());
        for (int i = 1; i <= dayCount; i++) {
            list.add(BaseHistoryDataUtils.getMonthLabel(i, dayCount));
        }

        List<BloodDataTable> tables = BloodServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startDate, endDate);
        LogUtil.eGson(tables);
        if (tables != null && tables.size() > 0) {

            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean2 = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList2 = new ArrayList<>();

            Map<String, BloodDataTable> bloodDataMap = new HashMap<>();
            for (int i = 0; i < tables.size(); i++) {
                BloodDataTable item = tables.get(i);
                bloodDataMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", item.getDate() * 1000L), item);
            }

            for (int i = 1; i <= dayCount; i++) {
                // The loop runs from 1 to dayCount but offsets by i - 1, so the first slot is the
                // start date itself; a 30-day month gives offsets 0 through 29.
                Date date = DateTimeUtils.getTheDayAfterDate(dateBean.getStartDate(), i - 1);
                String dateStr = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
                if (bloodDataMap.containsKey(dateStr)) {
                    BloodDataTable dataTable = bloodDataMap.get(dateStr);
                    float high = Float.valueOf(dataTable.getBpH());
                    float low = Float.valueOf(dataTable.getBpL());
                    npLineEntryList.add(new NpLineEntry(high, dateStr.substring(5)));
                    npLineEntryList2.add(new NpLineEntry(low, dateStr.substring(5)));
                } else {
                    npLineEntryList.add(new NpLineEntry(0, dateStr.substring(5)));
                    npLineEntryList2.add(new NpLineEntry(0, dateStr.substring(5)));
                }
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntryList);
            npChartLineDataBeans.add(npChartLineDataBean);

            npChartLineDataBean2.setNpLineEntryList(npLineEntryList2);
            npChartLineDataBeans.add(npChartLineDataBean2);

            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        }
        npChartLineBean.setNpLabelList(list);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }

    /**
     * Twelve monthly slots from the start date, labelled 1 to 12 by position, filled from
     * findDataByYear.
     */
    public void YearData(final NpDateBean dateBean) {
        String startDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getStartDate());
        String endDate = (new SimpleDateFormat("yyyy-MM-dd")).format(dateBean.getEndDate());
        NpChartLineBean npChartLineBean = createChartLineBean();
        List<String> list = new ArrayList<>();
        int monthCount = 12;
        for (int i = 1; i <= monthCount; i++) {
            list.add("" + i);
        }

        List<BloodDataTable> tables = BloodServiceImpl.getInstance().findDataByYear(UserUtil.getUid(), startDate, endDate);
        LogUtil.eGson(tables);
        if (tables != null && tables.size() > 0) {

            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean2 = createChartLineDataBean();
            List<NpLineEntry> npLineEntryList2 = new ArrayList<>();

            Map<String, BloodDataTable> bloodDataMap = new HashMap<>();
            for (int i = 0; i < tables.size(); i++) {
                BloodDataTable item = tables.get(i);
                // Unlike week and month, the keys here are the records' raw date-time strings,
                // matched against yyyy-MM strings below, so a month is found only when its stored
                // string is exactly in that form.
                bloodDataMap.put(item.getDateTimeStr(), item);
            }

            for (int i = 1; i <= monthCount; i++) {
                // Slot i is the start date moved i - 1 months; the tag keeps the full yyyy-MM
                // string rather than a trimmed one.
                Date date = DateTimeUtils.getTheMonthAfterDate(dateBean.getStartDate(), i - 1);
                String dateStr = (new SimpleDateFormat("yyyy-MM")).format(date);
                if (bloodDataMap.containsKey(dateStr)) {
                    BloodDataTable dataTable = bloodDataMap.get(dateStr);
                    float high = Float.valueOf(dataTable.getBpH());
                    float low = Float.valueOf(dataTable.getBpL());
                    npLineEntryList.add(new NpLineEntry(high, dateStr));
                    npLineEntryList2.add(new NpLineEntry(low, dateStr));
                } else {
                    npLineEntryList.add(new NpLineEntry(0, dateStr));
                    npLineEntryList2.add(new NpLineEntry(0, dateStr));
                }
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntryList);
            npChartLineDataBeans.add(npChartLineDataBean);

            npChartLineDataBean2.setNpLineEntryList(npLineEntryList2);
            npChartLineDataBeans.add(npChartLineDataBean2);

            npChartLineBean.setShowDataType(NpShowDataType.Equal);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        }
        npChartLineBean.setNpLabelList(list);
        npChartLineView.setChartBean(npChartLineBean);
        npChartLineView.invalidate();
    }


    /***
     * 获取图表对象
     */
    private NpChartLineBean createChartLineBean() {
        // Shared axis and label styling for every mode; the y range is fixed at 0 to 200 for both
        // lines whatever the data, and sizes are converted from dp and sp using the application
        // context.
        NpChartLineBean npChartLineBean = new NpChartLineBean();
        npChartLineBean.setShowXAxis(true);
        npChartLineBean.setShowYAxis(false);
        npChartLineBean.setXAxisLineColor(0xffcbc2d8);
        npChartLineBean.setYAxisLineColor(0xffcbc2d8);
        npChartLineBean.setLabelTextColor(0xffcbc2d8);
        npChartLineBean.setMinY(0);
        npChartLineBean.setMaxY(200);
        npChartLineBean.setShowLabels(true);
        npChartLineBean.setBottomHeight(QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 32));
        npChartLineBean.setLabelTextSize(QMUIDisplayHelper.sp2px(MainApplication.getMainApplication(), 12));
        return npChartLineBean;
    }

    /**
     * 获取面积图对象
     */
    private NpChartLineDataBean createChartLineDataBean() {
        // Each call returns a new bean, so the two series in a chart never share an entry list;
        // both use the same bpColor line and a bpColor-to-white gradient fill, so high and low
        // differ only in their values.
        NpChartLineDataBean npChartLineDataBean = new NpChartLineDataBean();
        int startColor = MainApplication.getMainApplication().getResources().getColor(R.color.bpColor);
        int endColor = MainApplication.getMainApplication().getResources().getColor(R.color.white);
        npChartLineDataBean.setColor(MainApplication.getMainApplication().getResources().getColor(R.color.bpColor));
        npChartLineDataBean.setStartColor(startColor);
        npChartLineDataBean.setEndColor(endColor);
        npChartLineDataBean.setLineThickness(5.0F);
        npChartLineDataBean.setShowGradient(true);
        npChartLineDataBean.setShowShadow(false);
        return npChartLineDataBean;
    }

    /**
     * Forwards to the chart; the activity registers here to learn which point index the user
     * selects.
     */
    public void setOnLineSelectListener(NpChartLineView.OnLineSelectListener listener) {
        npChartLineView.setOnLineSelectListener(listener);
    }
}
