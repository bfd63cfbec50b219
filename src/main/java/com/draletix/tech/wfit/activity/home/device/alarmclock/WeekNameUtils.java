/*
 * Turns alarm repeat settings into display text. A repeat value is a bit mask whose seven day bits
 * 1, 2, 4 … 64 each map to a day name. Whole sets with their own name (0, 31, 96 and 127) win over
 * joining the day names with commas. The static variant takes a seven-entry boolean array labelled
 * from week_arr instead. Names are read from resources once, when the single shared instance is
 * built, and two helpers map an hour string and a slot label to the AM/PM label and 0/1.
 */
package com.draletix.tech.wfit.activity.home.device.alarmclock;

import android.content.Context;

import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 闹钟模式名称获取工具类
 */

public class WeekNameUtils {

    private static WeekNameUtils instance;
    private Context context;

    private Map<Integer, String> weekNameMap = new LinkedHashMap<Integer, String>();

    private Map<Integer, String> groupWeekNameMap = new LinkedHashMap<Integer, String>();

    /**
     * Loaded when the class is first used, so the application object must already exist by then.
     */
    private static String[] arrWeekRepeat = MainApplication.getMainApplication().getResources().getStringArray(R.array.week_arr);

    private WeekNameUtils(Context context) {
        this.context = context;
        initGroupWeekNameMap();
        initWeekNameMap();
    }

    /**
     * The first caller's context is kept and later contexts are ignored.
     */
    public static WeekNameUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WeekNameUtils(context);
        }
        return instance;
    }

    private void initGroupWeekNameMap() {
        groupWeekNameMap.put(0, context.getString(R.string.clock_norepeat));
        // Keys are unions of the day bits below: 31 = 1|2|4|8|16, 96 = 32|64, 127 = all seven, 0 =
        // none.
        groupWeekNameMap.put(31, context.getString(R.string.work_day));
        groupWeekNameMap.put(96, context.getString(R.string.week_name_free));
        groupWeekNameMap.put(127, context.getString(R.string.week_name_everyday));
    }

    private void initWeekNameMap() {
        weekNameMap.put(1, context.getString(R.string.week_1));
        weekNameMap.put(2, context.getString(R.string.week_2));
        weekNameMap.put(4, context.getString(R.string.week_3));
        weekNameMap.put(8, context.getString(R.string.week_4));
        weekNameMap.put(16, context.getString(R.string.week_5));
        weekNameMap.put(32, context.getString(R.string.week_6));
        weekNameMap.put(64, context.getString(R.string.week_7));
    }

    /**
     * Returns one selected bean for each day bit that is fully set in value, in bit order. For
     * example, 5 = 1|4 gives the week_1 and week_3 beans, and bits above 64 are ignored.
     */
    public List<WeekBean> getWeekBeanByValue(int value) {
        List<WeekBean> weekBeanList = new ArrayList<>();

        for (Map.Entry<Integer, String> integerStringEntry : weekNameMap.entrySet()) {
            if (integerStringEntry.getKey() == 0) {
                continue;
            }
            Integer key = value & integerStringEntry.getKey();
            if (key.intValue() == integerStringEntry.getKey().intValue()) {
                WeekBean weekBean = new WeekBean();
                weekBean.setValue(integerStringEntry.getKey().intValue());
                weekBean.setWeekName(integerStringEntry.getValue());
                weekBean.setSelected(true);
                weekBeanList.add(weekBean);
            }
        }

        return weekBeanList;
    }

    public String getWeekName(int value) {
        String weekName = "";

        List<WeekBean> weekBeanList = getWeekBeanByValue(value);
        Integer week = 0;
        // Rebuilding the mask from the matches drops unknown bits, so 128 becomes 0 and reads as
        // the no-repeat name. 5 has no group entry and becomes the two day names joined by a
        // comma.
        for (int i = 0; i < weekBeanList.size(); i++) {
            week = week | weekBeanList.get(i).getValue();
        }
        weekName = groupWeekNameMap.get(week);
        if (weekName == null || weekName.isEmpty()) {
            weekName = "";
            for (int i = 0; i < weekBeanList.size(); i++) {
                if (weekName.isEmpty()) {
                    weekName = weekBeanList.get(i).getWeekName();
                } else {
                    weekName = weekName + "," + weekBeanList.get(i).getWeekName();
                }
            }
        }
        return weekName;
    }


    /**
     * 12 and above give the PM label and anything lower gives the AM label; non-numeric text
     * throws NumberFormatException.
     */
    public String getSlotName(String hoursStr) {
        int hours = Integer.parseInt(hoursStr);
        if (hours >= 12) {
            return context.getString(R.string.clock_picker_slot_pm);
        }
        return context.getString(R.string.clock_picker_slot_am);
    }

    /**
     * Returns 1 only for the exact PM label and 0 for anything else, including null.
     */
    public int getSlotValue(String slotName) {
        if (context.getString(R.string.clock_picker_slot_pm).equals(slotName)) {
            return 1;
        }
        return 0;
    }

    /**
     * Needs at least seven entries. If the first five are all selected, the text becomes the
     * everyday name when all seven are, and otherwise the work_day name whatever the last two
     * hold. In other cases the selected names are joined: indexes 0 and 2 give two names, and no
     * selection gives an empty string.
     */
    public static String getWeekRepeatModeName(boolean[] weekRepeat) {
        StringBuilder builder = new StringBuilder();
        boolean selectWork = true;
        boolean selectEveryDay = true;
        for (int i = 0; i < 7; i++) {
            boolean selected = weekRepeat[i];
            if (selected) {
                builder.append(arrWeekRepeat[i]);
                builder.append(",");
            } else {
                if (i < 5) {
                    selectWork = false;
                }
                selectEveryDay = false;
            }
        }
        if (selectWork && selectEveryDay) {
            builder.delete(0, builder.length());
            builder.append(MainApplication.getMainApplication().getResources().getString(R.string.week_name_everyday));
        } else if (selectWork) {
            builder.delete(0, builder.length());
            builder.append(MainApplication.getMainApplication().getResources().getString(R.string.work_day));
        } else if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
