/*
 * Builds styled pickers from the pickerview library and the string lists they display. Every
 * option picker starts from getBaseOptionPickerBuilder and every time picker from
 * getBaseTimePickerBuilder, which set shared text and colors; each public factory then adds title,
 * unit label and initial selection, builds the view and attaches its list. Selections are indices
 * into those lists, so callers convert values to indices and back using the same list layout, and
 * changing a list's start, step or length shifts that mapping.
 */
package com.draletix.tech.wfit.utils;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draletix.tech.wfit.MainApplication;
import com.draletix.tech.wfit.R;
import com.draletix.tech.wfit.observerModule.UnitChangeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PickerBuilderUtils {

    /**
     * selectIndex indexes getTemperatureValues, whose entry at index i is i - 40; to preselect 0℃
     * pass 40, and to preselect 25℃ pass 65.
     */
    public static OptionsPickerView getTemperaturePickerView(Context context, String title, int selectIndex, OnOptionsSelectListener callback) {



        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(context, callback);
        optionsPickerBuilder.setTitleText(title);
        optionsPickerBuilder.setLabels("℃", "", "");
        optionsPickerBuilder.setSelectOptions(selectIndex);

        OptionsPickerView<String> optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(getTemperatureValues());
        return optionsPickerView;
    }

    /**
     * selectIndex points into getSedentaryDataArrayList: 0 is 20 and 4 is 60, so value v maps to
     * index v / 10 - 2.
     */
    public static OptionsPickerView getSedentaryTimePickerView(Context context, OnOptionsSelectListener callback, String title, String timeUnitText, int selectIndex) {
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(context, callback);
        optionsPickerBuilder.setLabels(timeUnitText, "", "");
        optionsPickerBuilder.setTitleText(title);
        optionsPickerBuilder.setSelectOptions(selectIndex);

        OptionsPickerView<String> optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(getSedentaryDataArrayList());
        return optionsPickerView;
    }

    /**
     * Uses getHrDataArrayList, where index i shows (i + 1) * 10, e.g. index 2 shows 30.
     */
    public static OptionsPickerView getHrTimePickerView(Context context, OnOptionsSelectListener callback, String title, String timeUnitText, int selectIndex) {
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(context, callback);
        optionsPickerBuilder.setLabels(timeUnitText, "", "");
        optionsPickerBuilder.setTitleText(title);
        optionsPickerBuilder.setSelectOptions(selectIndex);

        OptionsPickerView<String> optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(getHrDataArrayList());
        return optionsPickerView;
    }

    /**
     * Index 0 is Celsius and 1 is Fahrenheit, matching getTempUnitDataArrayList position for
     * position, so the selected index also picks the unit code.
     */
    public static OptionsPickerView getTempUnitPickerView(Context context, OnOptionsSelectListener callback, String title, String timeUnitText, int selectIndex) {
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(context, callback);
        optionsPickerBuilder.setLabels(timeUnitText, "", "");
        optionsPickerBuilder.setTitleText(title);
        optionsPickerBuilder.setSelectOptions(selectIndex);

        OptionsPickerView<String> optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(getTempUnitTextArrayList());
        return optionsPickerView;
    }


    /**
     * Uses getDrinkDataArrayList, where index i shows (i + 1) * 5; a value of 60 is index 11.
     */
    public static OptionsPickerView getDrinkTimePickerView(Context context, OnOptionsSelectListener callback, String title, String timeUnitText, int selectIndex) {
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(context, callback);
        optionsPickerBuilder.setLabels(timeUnitText, "", "");
        optionsPickerBuilder.setTitleText(title);
        optionsPickerBuilder.setSelectOptions(selectIndex);

        OptionsPickerView<String> optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(getDrinkDataArrayList());
        return optionsPickerView;
    }

    /**
     * Shows only year, month and day columns; the six flags follow the library's year, month, day,
     * hour, minute, second order. No range or start date is set here, so the library's defaults
     * apply.
     */
    public static TimePickerView getBirtydayPickerView(Context context, OnTimeSelectListener callback) {
        TimePickerBuilder timePickerBuilder = getBaseTimePickerBuilder(context, callback);
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});

        return timePickerBuilder.build();
    }

    /**
     * Two linked columns: the first lists hours and the second, per hour, lists minutes. Both
     * lists start at 00, so hourSelect and minuteSelect equal the hour and minute themselves, e.g.
     * 07:30 is (7, 30).
     */
    public static OptionsPickerView getOptionTimePickerView(Context context, OnOptionsSelectListener callback, String title, int hourSelect, int minuteSelect) {
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(context, callback);
        optionsPickerBuilder.setTitleText(title);
        optionsPickerBuilder.setSelectOptions(hourSelect, minuteSelect);
        // Third label is null because only two columns exist.
        optionsPickerBuilder.setLabels(context.getResources().getString(R.string.simple_hour_text),context.getResources().getString(R.string.simple_minute_text), null);

        OptionsPickerView<String> optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(getTimeDataArrayList(), getTimeDataArrayListOpt2());
        return optionsPickerView;
    }

    /**
     * Generic single-column picker for a caller's list; dataArrayList is a raw ArrayList, so its
     * element type is not checked here.
     */
    public static OptionsPickerView getDefaultPickerView(Context context, OnOptionsSelectListener callback, String title, String unitLabel, int selectIndex, ArrayList dataArrayList) {
        OptionsPickerBuilder optionsPickerBuilder = getBaseOptionPickerBuilder(context, callback);
        optionsPickerBuilder.setTitleText(title);
        // A null or empty unitLabel leaves the builder's default labels in place instead of
        // setting an empty one.
        if (unitLabel != null && !unitLabel.isEmpty()) {
            optionsPickerBuilder.setLabels(unitLabel, "", "");
        }
        optionsPickerBuilder.setSelectOptions(selectIndex);

        OptionsPickerView<String> optionsPickerView = optionsPickerBuilder.build();
        optionsPickerView.setPicker(dataArrayList);
        return optionsPickerView;
    }

    /**
     * Time picker styling: white confirm and cancel text on a title bar in the primary color, with
     * the primary color on the selected row.
     */
    private static TimePickerBuilder getBaseTimePickerBuilder(Context context, OnTimeSelectListener callback) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, callback);
        timePickerBuilder.setSubmitText(context.getString(R.string.confirm));
        timePickerBuilder.setCancelText(context.getString(R.string.cancel));
        timePickerBuilder.setSubmitColor(Color.WHITE);
        timePickerBuilder.setCancelColor(Color.WHITE);
        timePickerBuilder.setTextColorCenter(context.getResources().getColor(R.color.colorPrimary));

        timePickerBuilder.setSubCalSize(16);

        timePickerBuilder.setTitleColor(Color.WHITE);
        timePickerBuilder.setTitleBgColor(context.getResources().getColor(R.color.colorPrimary));
        timePickerBuilder.setTitleSize(16);

        timePickerBuilder.setBgColor(Color.WHITE);
        timePickerBuilder.isCenterLabel(true);

        return timePickerBuilder;
    }

    /**
     * Option picker styling: white title bar with gray title text, colored confirm and cancel
     * text, and the primary color on the selected row.
     */
    private static OptionsPickerBuilder getBaseOptionPickerBuilder(Context context, OnOptionsSelectListener callback) {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(context, callback);
        optionsPickerBuilder.setSubmitText(context.getString(R.string.confirm));
        optionsPickerBuilder.setCancelText(context.getString(R.string.cancel));
        optionsPickerBuilder.setSubmitColor(Color.parseColor("#FC6932"));
        optionsPickerBuilder.setCancelColor(Color.parseColor("#FC6932"));
        optionsPickerBuilder.setTextColorCenter(context.getResources().getColor(R.color.colorPrimary));

        optionsPickerBuilder.setSubCalSize(16);

        optionsPickerBuilder.setTitleColor(0xFF888888);
        optionsPickerBuilder.setTitleBgColor(context.getResources().getColor(R.color.white));
        optionsPickerBuilder.setTitleSize(16);

        optionsPickerBuilder.setBgColor(Color.WHITE);
        optionsPickerBuilder.isCenterLabel(true);//是否只显示中间选中项的label文字，false则每项item全部都带有label。

        return optionsPickerBuilder;
    }



    /**
     * 91 entries from -40 to 50; entry i is i - 40.
     */
    public static List<String> getTemperatureValues() {
        List<String> list = new ArrayList<>();
        for (int i = -40; i<=50; ++i) {
            list.add(i + "");
        }

        return list;
    }

    public static ArrayList<String> getSexDataArrayList(Context context) {
        ArrayList<String> dataArrayList = new ArrayList<>();
        dataArrayList.add(context.getResources().getString(R.string.sex_m));
        dataArrayList.add(context.getResources().getString(R.string.sex_g));
        return dataArrayList;
    }
    public static ArrayList<String> getUnitLengthDataArrayList(Context context) {
        ArrayList<String> dataArrayList = new ArrayList<>();
        dataArrayList.add(context.getResources().getString(R.string.unit_metric));
        dataArrayList.add(context.getResources().getString(R.string.unit_expressed));
        return dataArrayList;
    }


    /**
     * 47 entries from 10 to 240 in steps of 5; index i is (i + 2) * 5.
     */
    public static ArrayList<String> getSportTargetTypeTimeArrayList(Context context) {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for(int i=2;i<=48;++i){
            dataArrayList.add(i*5+"");
        }
        return dataArrayList;
    }

    /**
     * 20 entries from 100 to 2000; index i is (i + 1) * 100.
     */
    public static ArrayList<String> getSportTargetTypeKcalArrayList(Context context) {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for(int i=1;i<=20;++i){
            dataArrayList.add(i*100+"");
        }
        return dataArrayList;
    }
    /**
     * 100 entries, 1 to 100; index i is i + 1.
     */
    public static ArrayList<String> getSportTargetTypeDistanceArrayList(Context context) {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for(int i=1;i<=100;++i){
            dataArrayList.add(i+"");
        }
        return dataArrayList;
    }
    public static ArrayList<String> getUnitTempDataArrayList(Context context){
        ArrayList<String> dataArrayList = new ArrayList<>();
        dataArrayList.add(context.getResources().getString(R.string.unit_temp_c_with_name));
        dataArrayList.add(context.getResources().getString(R.string.unit_temp_f_with_name));
        return dataArrayList;
    }

    /**
     * 156 entries, 100 to 255; index i is i + 100.
     */
    public static ArrayList<String> getHeightArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 100; i <= 255; i++) {
            dataArrayList.add(String.valueOf(i));
        }
        return dataArrayList;
    }

    /**
     * Same 156 positions as getHeightArrayList, so one index stays valid when the unit toggles.
     * With isInValue each centimeter value goes through UnitChangeHelper.cm2InValue and is divided
     * by 12, then formatted to two decimals in the default locale, which may print a comma.
     */
    public static ArrayList<String> getHeightArrayListForSelect(boolean isInValue) {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 100; i <= 255; i++) {

            if(isInValue) {
                dataArrayList.add(String.format("%.2f", UnitChangeHelper.cm2InValue(i) / 12.0F));
            }else {
                dataArrayList.add(String.valueOf(i));
            }

        }
        return dataArrayList;
    }

    /**
     * 271 entries, 30 to 300; index i is i + 30.
     */
    public static ArrayList<String> getWeightArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 30; i <= 300; i++) {
            dataArrayList.add(String.valueOf(i));
        }
        return dataArrayList;
    }
    /**
     * 271 positions matching getWeightArrayList, so index i is still i + 30 kg; with isLb each is
     * converted by UnitChangeHelper.kg2Lb and shown with one decimal.
     */
    public static ArrayList<String> getWeightArrayListForSelect(boolean isLb) {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 30; i <= 300; i++) {
            if(isLb) {
                dataArrayList.add(String.format("%.1f", (UnitChangeHelper.kg2Lb(i))));
            }else {
                dataArrayList.add(String.valueOf(i));
            }
        }
        return dataArrayList;
    }

    /**
     * 171 entries from 30 to 200; index i is i + 30.
     */
    public static ArrayList<String> getStepArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 30; i <= 200; i++) {
            dataArrayList.add(String.valueOf(i));
        }
        return dataArrayList;
    }

    /**
     * 98 entries from 3 to 100; index i is i + 3.
     */
    public static ArrayList<String> getAgeArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        for (int i = 3; i <= 100; i++) {
            dataArrayList.add(String.valueOf(i));
        }
        return dataArrayList;
    }

    /**
     * 81 years ending at the current one, ascending: if the year is Y, index 0 is Y - 80 and index
     * 80 is Y. The year is read from the device clock on every call.
     */
    public static ArrayList<String> getBirthYearList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        int startDate = Integer.valueOf((new SimpleDateFormat("yyyy")).format(new Date()));
        for (int i = 0; i <= 80; i++) {
            dataArrayList.add(String.valueOf(startDate + i - 80));
        }
        return dataArrayList;
    }

    /**
     * Hours 00 to 23, zero-padded so single digits read like clock time; the index equals the
     * hour.
     */
    public static ArrayList<String> getTimeDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();

        for (int i = 0; i < 24; ++i) {
            if (i < 10) {
                dataArrayList.add("0" + i);
            } else {
                dataArrayList.add(i + "");
            }
        }
        return dataArrayList;
    }

    /**
     * 24 identical lists of 00 to 59, one per hour, because a linked picker needs a second-column
     * list for each first-column entry.
     */
    public static List<List<String>> getTimeDataArrayListOpt2() {
        List<List<String>> list = new ArrayList<>();
        for (int i = 0;i<24;++i) {
            List<String> innerList = new ArrayList<>();
            for (int j = 0;j<60;++j) {
                if (j < 10) {
                    innerList.add("0" + j);
                } else {
                    innerList.add(j + "");
                }
            }
            list.add(innerList);
        }

        return list;
    }

    /**
     * Five fixed entries, 20 to 60 in steps of 10.
     */
    public static ArrayList<String> getSedentaryDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        dataArrayList.add("20");
        dataArrayList.add("30");
        dataArrayList.add("40");
        dataArrayList.add("50");
        dataArrayList.add("60");
        return dataArrayList;
    }

    /**
     * Six entries, 10 to 60; index i is (i + 1) * 10.
     */
    public static ArrayList<String> getHrDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();

        for (int i = 1; i <= 6; ++i) {
            dataArrayList.add(i * 10 + "");
        }
        return dataArrayList;
    }

    /**
     * 24 entries, 5 to 120; index i is (i + 1) * 5.
     */
    public static ArrayList<String> getDrinkDataArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();

        for (int i = 1; i <= 24; ++i) {
            dataArrayList.add(i * 5 + "");
        }
        return dataArrayList;
    }


    /**
     * Reads through the application instance rather than a passed Context, so no caller context is
     * needed.
     */
    public static ArrayList<String> getTempUnitTextArrayList() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        dataArrayList.add(MainApplication.getMainApplication().getResources().getString(R.string.Celsius));
        dataArrayList.add(MainApplication.getMainApplication().getResources().getString(R.string.Fahrenheit));
        return dataArrayList;
    }

    /**
     * Unit codes aligned with getTempUnitTextArrayList: 0 for the Celsius label and 1 for the
     * Fahrenheit label.
     */
    public static ArrayList<Integer> getTempUnitDataArrayList() {
        ArrayList<Integer> dataArrayList = new ArrayList<>();
        dataArrayList.add(0);
        dataArrayList.add(1);
        return dataArrayList;
    }
}
