package com.draletix.tech.wfit.activity.history;

public class BaseHistoryDataUtils {


    // Only a few days of the month get a label, the rest stay empty so the axis stays readable
    public static String getMonthLabel(int index, int dayOfMonth) {
        if (dayOfMonth <= 29) {
            // index is 1-based. With 28 days the labels are 1, 7, 14, 21, 28.
            if (index == 1 | (index % 7 == 0) | index == dayOfMonth) {
                return index + "";
            } else {
                return "";
            }
        } else if (dayOfMonth <= 30) {
            // With 30 days: 1, 7, 15, 22, 30.
            if (index == 1 | index == 7 | index == 15 | index == 22 | index == dayOfMonth) {
                return index + "";
            } else {
                return "";
            }
        } else {
            // With 31 days: 1, 7, 15, 23, 31.
            if (index == 1 | index == 7 | index == 15 | index == 23 | index == dayOfMonth) {
                return index + "";
            } else {
                return "";
            }
        }


    }
}
