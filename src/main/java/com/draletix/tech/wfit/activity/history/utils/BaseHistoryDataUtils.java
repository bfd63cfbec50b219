package com.draletix.tech.wfit.activity.history.utils;

public class BaseHistoryDataUtils {

    /**
     * Returns the axis label for day i of a month with dayOfMonth days. An empty string hides the
     * label. For example, 28 days gives 1, 7, 14, 21, 28; 30 gives 1, 7, 15, 22, 30; 31 gives 1,
     * 7, 15, 23, 31.
     */
    public static String getMonthLabel(int i,int dayOfMonth){
        if(dayOfMonth<=29){
            if(i==1|| i%7 == 0 || i == dayOfMonth){
                return i+"";
            } else {
                return "";
            }
        }else if(dayOfMonth<=30){
            if(i==1 || i==7|| i==15 || i == 22 || i == dayOfMonth){
                return i+"";
            }else{
                return "";
            }
        }else{
            if(i==1 || i==7 || i==15 || i == 23 || i == dayOfMonth){
                return i+"";
            }else{
                return "";
            }
        }
    }
}
