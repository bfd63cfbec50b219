/*
 * Holds three daily schedules as one serializable value. The sitting reminder and the drinking
 * reminder each have an enable flag, a repeat interval in minutes and a start and end time, while
 * the quiet period has only a flag and a window. Times are split into separate hour and minute
 * ints, and every setter stores its argument unchecked. Ranges such as 0 to 23 hours and 0 to 59
 * minutes, a positive interval and the order of start and end are therefore left to callers. All
 * three schedules start disabled, with default windows set by the field initializers.
 */
package com.draletix.tech.wfit.bleMoudle.bean;

import java.io.Serializable;

public class LongSitNotRemindDrinkEntity implements Serializable {

    private boolean boolEnableLongSit = false; //true便是开启久坐提醒,false是关闭
    /**
     * With the defaults, 09:00 to 22:00 is 780 minutes, which a 30-minute interval divides into 26
     * slots. An interval of zero or less is not rejected here.
     */
    private int intLongSitDuration = 30;//多长时间提醒一次，比如30分钟
    private int intLongSitStartHour = 9; //起始时间:小时
    private int intLongSitStartMinute = 0;//起始时间:分钟
    private int intLongSitEndHour = 22; //结束时间:小时
    private int intLongSitEndMinute = 0;//结束时间:分钟

    /**
     * The default quiet window runs from 22:00 to 08:00, so its end is earlier in the day than its
     * start. Its length is 8*60 - 22*60 + 1440 = 600 minutes, so start-before-end cannot be
     * assumed for these fields.
     */
    private boolean boolEnableNotRemind = false; //true是开启勿扰模式
    private int intNotRemindStartHour = 22; //起始时间:小时
    private int intNotRemindStartMinute = 0;//起始时间:分钟
    private int intNotRemindEndHour = 8; //结束时间:小时
    private int intNotRemindEndMinute = 0;//结束时间:分钟

    private boolean boolEnableDrink = false; //true是开启喝水提醒
    /**
     * These share the sitting reminder's defaults of 30 minutes and 09:00 to 22:00, but the two
     * schedules are stored separately, and changing one leaves the other as it was.
     */
    private int intDrinkDuration = 30;//多长时间提醒一次，比如30分钟
    private int intDrinkStartHour = 9; //起始时间:小时
    private int intDrinkStartMinute = 0;//起始时间:分钟
    private int intDrinkEndHour = 22; //结束时间:小时
    private int intDrinkEndMinute = 0;//结束时间:分钟

    /**
     * Each getter returns, and each setter replaces, a single field. No method updates an hour and
     * its minute together, so reading between two setter calls can see a half-changed time.
     */
    public boolean isBoolEnableLongSit() {
        return boolEnableLongSit;
    }

    public void setBoolEnableLongSit(boolean boolEnableLongSit) {
        this.boolEnableLongSit = boolEnableLongSit;
    }

    public int getIntLongSitDuration() {
        return intLongSitDuration;
    }

    public void setIntLongSitDuration(int intLongSitDuration) {
        this.intLongSitDuration = intLongSitDuration;
    }

    public int getIntLongSitStartHour() {
        return intLongSitStartHour;
    }

    public void setIntLongSitStartHour(int intLongSitStartHour) {
        this.intLongSitStartHour = intLongSitStartHour;
    }

    public int getIntLongSitStartMinute() {
        return intLongSitStartMinute;
    }

    public void setIntLongSitStartMinute(int intLongSitStartMinute) {
        this.intLongSitStartMinute = intLongSitStartMinute;
    }

    public int getIntLongSitEndHour() {
        return intLongSitEndHour;
    }

    public void setIntLongSitEndHour(int intLongSitEndHour) {
        this.intLongSitEndHour = intLongSitEndHour;
    }

    public int getIntLongSitEndMinute() {
        return intLongSitEndMinute;
    }

    public void setIntLongSitEndMinute(int intLongSitEndMinute) {
        this.intLongSitEndMinute = intLongSitEndMinute;
    }

    public boolean isBoolEnableNotRemind() {
        return boolEnableNotRemind;
    }

    public void setBoolEnableNotRemind(boolean boolEnableNotRemind) {
        this.boolEnableNotRemind = boolEnableNotRemind;
    }

    public int getIntNotRemindStartHour() {
        return intNotRemindStartHour;
    }

    public void setIntNotRemindStartHour(int intNotRemindStartHour) {
        this.intNotRemindStartHour = intNotRemindStartHour;
    }

    public int getIntNotRemindStartMinute() {
        return intNotRemindStartMinute;
    }

    public void setIntNotRemindStartMinute(int intNotRemindStartMinute) {
        this.intNotRemindStartMinute = intNotRemindStartMinute;
    }

    public int getIntNotRemindEndHour() {
        return intNotRemindEndHour;
    }

    public void setIntNotRemindEndHour(int intNotRemindEndHour) {
        this.intNotRemindEndHour = intNotRemindEndHour;
    }

    public int getIntNotRemindEndMinute() {
        return intNotRemindEndMinute;
    }

    public void setIntNotRemindEndMinute(int intNotRemindEndMinute) {
        this.intNotRemindEndMinute = intNotRemindEndMinute;
    }

    public boolean isBoolEnableDrink() {
        return boolEnableDrink;
    }

    public void setBoolEnableDrink(boolean boolEnableDrink) {
        this.boolEnableDrink = boolEnableDrink;
    }

    public int getIntDrinkDuration() {
        return intDrinkDuration;
    }

    public void setIntDrinkDuration(int intDrinkDuration) {
        this.intDrinkDuration = intDrinkDuration;
    }

    public int getIntDrinkStartHour() {
        return intDrinkStartHour;
    }

    public void setIntDrinkStartHour(int intDrinkStartHour) {
        this.intDrinkStartHour = intDrinkStartHour;
    }

    public int getIntDrinkStartMinute() {
        return intDrinkStartMinute;
    }

    public void setIntDrinkStartMinute(int intDrinkStartMinute) {
        this.intDrinkStartMinute = intDrinkStartMinute;
    }

    public int getIntDrinkEndHour() {
        return intDrinkEndHour;
    }

    public void setIntDrinkEndHour(int intDrinkEndHour) {
        this.intDrinkEndHour = intDrinkEndHour;
    }

    public int getIntDrinkEndMinute() {
        return intDrinkEndMinute;
    }

    public void setIntDrinkEndMinute(int intDrinkEndMinute) {
        this.intDrinkEndMinute = intDrinkEndMinute;
    }

    @Override
    public String toString() {
        // Lists all seventeen fields in declaration order, reading them directly.
        return "LongSitNotRemindDrinkEntity{" +
                "boolEnableLongSit=" + boolEnableLongSit +
                ", intLongSitDuration=" + intLongSitDuration +
                ", intLongSitStartHour=" + intLongSitStartHour +
                ", intLongSitStartMinute=" + intLongSitStartMinute +
                ", intLongSitEndHour=" + intLongSitEndHour +
                ", intLongSitEndMinute=" + intLongSitEndMinute +
                ", boolEnableNotRemind=" + boolEnableNotRemind +
                ", intNotRemindStartHour=" + intNotRemindStartHour +
                ", intNotRemindStartMinute=" + intNotRemindStartMinute +
                ", intNotRemindEndHour=" + intNotRemindEndHour +
                ", intNotRemindEndMinute=" + intNotRemindEndMinute +
                ", boolEnableDrink=" + boolEnableDrink +
                ", intDrinkDuration=" + intDrinkDuration +
                ", intDrinkStartHour=" + intDrinkStartHour +
                ", intDrinkStartMinute=" + intDrinkStartMinute +
                ", intDrinkEndHour=" + intDrinkEndHour +
                ", intDrinkEndMinute=" + intDrinkEndMinute +
                '}';
    }
}
