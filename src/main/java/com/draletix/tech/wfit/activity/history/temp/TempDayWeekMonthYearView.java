/*
 * Shows stored temperature readings for the current user as a line chart, over a day, week, month
 * or year range taken from an NpDateBean. Each of the four public range methods formats the range
 * bounds as yyyy-MM-dd and queries TempServiceImpl. It then builds the chart config from
 * createChartLineBean and one line from createChartLineDataBean, hands both to the bound
 * NpChartLineView, and redraws it. The week, month and year methods always set a full set of axis
 * labels and fill each slot with no record with a zero point. The day method plots only the
 * records it finds. The chart field is bound in init, so it exists before any range method or
 * listener setter runs.
 */
package com.draletix.tech.wfit.activity.history.temp;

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
import com.draletix.tech.wfit.database.temp.TempDataTable;
import com.draletix.tech.wfit.database.temp.TempServiceImpl;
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

/**
 * A relative layout that inflates its chart layout into itself and redraws the chart on each range
 * call.
 */
public class TempDayWeekMonthYearView extends RelativeLayout {

  /**
   * Filled by ButterKnife.bind in init; every public method below dereferences it.
   */
  @BindView(R.id.npChartLineView)
  NpChartLineView npChartLineView;

  public TempDayWeekMonthYearView(Context context) {
    super(context);
    init(context);
  }

  public TempDayWeekMonthYearView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TempDayWeekMonthYearView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * The layout is attached to this view before ButterKnife.bind, because bind looks up
   * npChartLineView among the inflated children; configuring the chart before binding would hit a
   * null field.
   */
  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_hr_day_week_month_year, this, true);
    ButterKnife.bind(this);

    npChartLineView.setNoDataText(context.getResources().getString(R.string.not_data));
    npChartLineView.setNoDataTextColor(0xff9b8ba7);
  }

  // 日数据
  public void DayData(NpDateBean mNpDateBean) {
    // SimpleDateFormat uses the device's default locale and time zone, so the query bounds are
    // calendar days in local time.
    String startTime = new SimpleDateFormat("yyyy-MM-dd").format(mNpDateBean.getStartDate());
    String endTime = new SimpleDateFormat("yyyy-MM-dd").format(mNpDateBean.getEndDate());
    // Range query from start to end day for the current user id; the records come back in whatever
    // order the service returns them, and the chart plots them in that order.
    List<TempDataTable> arrDatas = TempServiceImpl.getInstance().findDataByRange(UserUtil.getUid(), startTime, endTime);
    if (null != arrDatas && arrDatas.size() > 0) {
      NpChartLineBean npChartLineBean = createChartLineBean();
      List<String> labelList = new ArrayList<>();
      List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
      NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
      List<NpLineEntry> npLineEntryList = new ArrayList<>();
      for (TempDataTable table : arrDatas) {
        // Float.valueOf throws NumberFormatException if a stored number is not numeric, which
        // aborts the whole redraw.
        float temp = Float.valueOf(table.getNumber());
        // The label takes characters 10 to 15 of the stored date-time string, so a value laid out
        // as yyyy-MM-dd HH:mm:ss gives a leading space plus HH:mm; a string shorter than 16
        // characters throws.
        String dateTimeStr = table.getDateTimeStr().substring(10, 16);
        LogUtil.e("number====>" + temp);
        npLineEntryList.add(new NpLineEntry(temp, dateTimeStr));
        labelList.add(dateTimeStr);
      }
      npChartLineDataBean.setNpLineEntryList(npLineEntryList);
      npChartLineDataBeans.add(npChartLineDataBean);
      // Slide mode with 80dp between labels lets a day with many readings scroll sideways instead
      // of squeezing the points together.
      npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 80));
      npChartLineBean.setShowDataType(NpShowDataType.Slide);
      npChartLineBean.setNpLabelList(labelList);
      npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
      npChartLineView.setChartBean(npChartLineBean);
      npChartLineView.invalidate();
    } else {
      // With no records, the chart bean is cleared to null rather than left at the previous
      // range's data, so stale points are not redrawn.
      npChartLineView.setChartBean(null);
      npChartLineView.invalidate();
    }
  }

  // 周数据, 传入当前周 日期
  public void WeekData(NpDateBean mNpDateBean) {
    String startTime = new SimpleDateFormat("yyyy-MM-dd").format(mNpDateBean.getStartDate());
    String endTime = new SimpleDateFormat("yyyy-MM-dd").format(mNpDateBean.getEndDate());

    NpChartLineBean npChartLineBean = createChartLineBean();
    List<String> labelList = new ArrayList<>();
    //保证label都是显示7个星期的
    String[] array = getContext().getResources().getStringArray(R.array.week_arr);
    for (int i = 0; i < 7; i++) {
      labelList.add(array[i]);
    }
    List<TempDataTable> arrDatas = TempServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startTime, endTime);
    LogUtil.eGson(arrDatas);
    if (null != arrDatas && arrDatas.size() > 0) {
      List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
      NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
      List<NpLineEntry> npLineEntryList = new ArrayList<>();
      HashMap<String, TempDataTable> hashMap = new HashMap<String, TempDataTable>();
      for (TempDataTable table : arrDatas) {
        // getDate() is treated as seconds and multiplied by the long 1000L to get milliseconds in
        // long arithmetic; if two records fall on the same local day, the later one in the list
        // replaces the earlier one in the map.
        hashMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", table.getDate() * 1000L), table);
      }
      for (int i = 0; i < 7; i++) {
        // Walks day offsets 0 to 6 from the range start and looks each day up by its yyyy-MM-dd
        // key; a day with no record becomes a 0 point, so the line always has exactly 7 points
        // matching the 7 labels.
        Date date = DateTimeUtils.getTheDayAfterDate(mNpDateBean.getStartDate(), i);
        String dateTimeStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // Dropping the first 5 characters turns a yyyy-MM-dd key into MM-dd for the point's label.
        String simpleDate = dateTimeStr.substring(5);
        if (!hashMap.containsKey(dateTimeStr)) {
          npLineEntryList.add(new NpLineEntry(0, simpleDate));
        } else {
          TempDataTable table = hashMap.get(dateTimeStr);
          float temp = Float.valueOf(table.getNumber());
          LogUtil.e("number====>" + temp);
          npLineEntryList.add(new NpLineEntry(temp, simpleDate));
        }
      }
      npChartLineDataBean.setNpLineEntryList(npLineEntryList);
      npChartLineDataBeans.add(npChartLineDataBean);
      npChartLineBean.setShowDataType(NpShowDataType.Equal);
      npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 46));
      npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
    }
    // Labels are set even when the query is empty, so the empty chart still shows the week axis,
    // just with no line data beans.
    npChartLineBean.setNpLabelList(labelList);
    npChartLineView.setChartBean(npChartLineBean);
    npChartLineView.invalidate();
  }

  // 月数据, 与周模式相同
  public void MonthData(NpDateBean mNpDateBean) {

    String startTime = new SimpleDateFormat("yyyy-MM-dd").format(mNpDateBean.getStartDate());
    String endTime = new SimpleDateFormat("yyyy-MM-dd").format(mNpDateBean.getEndDate());

    NpChartLineBean npChartLineBean = createChartLineBean();
    List<String> labelList = new ArrayList<>();
    // The day count of the start date's month sets both the number of labels and the number of
    // points, so months of 28 to 31 days get matching axes.
    int days = DateUtils.getDaysOfMonth(mNpDateBean.getStartDate());

    for (int i = 1; i <= days; i++) {
      String date = BaseHistoryDataUtils.getMonthLabel(i, days);
      labelList.add(date);
    }
    List<TempDataTable> arrDatas = TempServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startTime, endTime);
    LogUtil.eGson(arrDatas);
    if (null != arrDatas && arrDatas.size() > 0) {
      List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
      NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
      List<NpLineEntry> npLineEntryList = new ArrayList<>();
      HashMap<String, TempDataTable> hashMap = new HashMap<String, TempDataTable>();
      for (TempDataTable table : arrDatas) {
        hashMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", table.getDate() * 1000L), table);
      }
      for (int i = 1; i <= days; i++) {
        // i runs from 1, so i - 1 makes the first point the start date itself; for a 30-day month
        // the offsets are 0 to 29.
        Date date = DateTimeUtils.getTheDayAfterDate(mNpDateBean.getStartDate(), i - 1);
        String dateTimeStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String simpleDate = dateTimeStr.substring(5);
        if (!hashMap.containsKey(dateTimeStr)) {
          npLineEntryList.add(new NpLineEntry(0, simpleDate));
        } else {
          TempDataTable table = hashMap.get(dateTimeStr);
          float temp = Float.valueOf(table.getNumber());
          LogUtil.e("number====>" + temp);
          npLineEntryList.add(new NpLineEntry(temp, simpleDate));
        }
      }
      npChartLineDataBean.setNpLineEntryList(npLineEntryList);
      npChartLineDataBeans.add(npChartLineDataBean);
      npChartLineBean.setShowDataType(NpShowDataType.Equal);
      npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
    }
    npChartLineBean.setNpLabelList(labelList);
    npChartLineView.setChartBean(npChartLineBean);
    npChartLineView.invalidate();
  }

  // 年数据
  public void YearData(NpDateBean mNpDateBean) {
    String startTime = new SimpleDateFormat("yyyy-MM-dd").format(mNpDateBean.getStartDate());
    String endTime = new SimpleDateFormat("yyyy-MM-dd").format(mNpDateBean.getEndDate());

    NpChartLineBean npChartLineBean = createChartLineBean();
    List<String> labelList = new ArrayList<>();//显示的月份
    // The month labels are the plain numbers 1 to 12, not taken from the data.
    for (int i = 1; i <= 12; i++) {
      String date = i + "";
      labelList.add(date);
    }
    List<TempDataTable> arrDatas = TempServiceImpl.getInstance().findDataByYear(UserUtil.getUid(), startTime, endTime);
    LogUtil.eGson(arrDatas);
    if (null != arrDatas && arrDatas.size() > 0) {
      List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
      NpChartLineDataBean npChartLineDataBean = createChartLineDataBean();
      List<NpLineEntry> npLineEntryList = new ArrayList<>();//组装数据
      HashMap<String, TempDataTable> hashMap = new HashMap<String, TempDataTable>();
      for (TempDataTable table : arrDatas) {
        // Yearly records are keyed by their stored date-time string as is, so they match only if
        // that string is exactly yyyy-MM, the form built in the loop below.
        hashMap.put(table.getDateTimeStr(), table);
      }
      for (int i = 1; i <= 12; i++) {
        // Month offsets 0 to 11 from the start date each give a yyyy-MM key; a month with no
        // record becomes a 0 point, so there are always 12 points.
        Date date = DateTimeUtils.getTheMonthAfterDate(mNpDateBean.getStartDate(), i - 1);
        String dateTimeStr = new SimpleDateFormat("yyyy-MM").format(date);//组装 对应的月
        if (!hashMap.containsKey(dateTimeStr)) {
          npLineEntryList.add(new NpLineEntry(0, dateTimeStr));
        } else {
          TempDataTable table = hashMap.get(dateTimeStr);
          float temp = Float.valueOf(table.getNumber());
          LogUtil.e("number====>" + temp);
          npLineEntryList.add(new NpLineEntry(temp, dateTimeStr));
        }
      }
      npChartLineDataBean.setNpLineEntryList(npLineEntryList);
      npChartLineDataBeans.add(npChartLineDataBean);
      npChartLineBean.setShowDataType(NpShowDataType.Equal);
      npChartLineBean.setLabelSpaceWidth(QMUIDisplayHelper.dp2px(getContext(), 46));
      npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
    }
    npChartLineBean.setNpLabelList(labelList);
    npChartLineView.setChartBean(npChartLineBean);
    npChartLineView.invalidate();
  }


  /**
   * 线条配置基础属性在这里设定
   */
  private NpChartLineBean createChartLineBean() {
    NpChartLineBean npChartLineBean = new NpChartLineBean();
    npChartLineBean.setShowXAxis(true);//显示x轴
    npChartLineBean.setShowYAxis(false);//不显示y轴
    npChartLineBean.setXAxisLineColor(0xffcbc2d8);
    npChartLineBean.setYAxisLineColor(0xffcbc2d8);
    npChartLineBean.setLabelTextColor(0xffcbc2d8);
    npChartLineBean.setBottomHeight(QMUIDisplayHelper.dp2px(MainApplication.getMainApplication(), 32));
    npChartLineBean.setLabelTextSize(QMUIDisplayHelper.sp2px(MainApplication.getMainApplication(), 12));
    // The y range is fixed at 0 to 60 for every range, rather than scaled to the data.
    npChartLineBean.setMinY(0);
    npChartLineBean.setMaxY(60);
    npChartLineBean.setShowLabels(true);
    npChartLineBean.setLabelTextSize(30);

    return npChartLineBean;
  }

  /**
   * 每条线的配置
   */
  private NpChartLineDataBean createChartLineDataBean() {
    NpChartLineDataBean npChartLineDataBean = new NpChartLineDataBean();
    // The line's colour and its gradient start both come from tempColor, and the gradient fades to
    // white at the end colour.
    int color = MainApplication.getMainApplication().getResources().getColor(R.color.tempColor);

    int colorAlpha = MainApplication.getMainApplication().getResources().getColor(R.color.white);

    npChartLineDataBean.setColor(MainApplication.getMainApplication().getResources().getColor(R.color.tempColor));
    npChartLineDataBean.setStartColor(color);
    npChartLineDataBean.setEndColor(colorAlpha);
    npChartLineDataBean.setLineThickness(5);
    npChartLineDataBean.setShowGradient(true);
    npChartLineDataBean.setShowShadow(false);//不显示折线阴影
    return npChartLineDataBean;
  }

  /**
   * 选择线事件
   */
  public void setOnLineSelectListener(NpChartLineView.OnLineSelectListener onLineSelectListener) {
    // Forwards to the bound chart, so it must be called after construction; the listener stays in
    // place across later range redraws, since those only replace the chart bean.
    npChartLineView.setOnLineSelectListener(onLineSelectListener);
  }

}
