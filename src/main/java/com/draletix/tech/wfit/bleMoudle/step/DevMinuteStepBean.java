/*
 * Holds one hourly step record parsed from a device packet: its date, hour slot, steps, calorie,
 * distance, sport time and the packet's hex text. getDateTimeStr ignores the stored dateTimeStr
 * field and rebuilds its value from dateStr and hour, so setDateTimeStr only changes what toString
 * prints.
 */
package com.draletix.tech.wfit.bleMoudle.step;

import java.io.Serializable;

public class DevMinuteStepBean implements Serializable {

    private String dateStr;
    /**
     * Slot number from the packet's fifth byte; DevStepUtil treats 0-47 as data hours and 255 as
     * the end-of-transfer marker.
     */
    private int hour;
    private int stepCount;
    private int calorie;
    private int distanceM;
    private int sportTime;
    private String dateTimeStr;
    /**
     * Hex text of the whole 17-byte packet; DevStepUtil keeps its first 8 characters as a date
     * header and the rest as the hour record.
     */
    private String bleHexStr;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public String getDateTimeStr() {
        // Built on every call, e.g. hour 7 gives "<dateStr> 07:00:00"; when dateStr was never set
        // the %s prints "null", giving "null 07:00:00".
        return String.format("%s %02d:00:00",getDateStr(),hour);
    }


    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistanceM() {
        return distanceM;
    }

    public void setDistanceM(int distanceM) {
        this.distanceM = distanceM;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public String getBleHexStr() {
        return bleHexStr;
    }

    public void setBleHexStr(String bleHexStr) {
        this.bleHexStr = bleHexStr;
    }

    @Override
    public String toString() {
        return "DevDayMinuteStepEntity{" +
                ", dateStr='" + dateStr + '\'' +
                ", hour=" + hour +
                ", stepCount=" + stepCount +
                ", calorie=" + calorie +
                ", distanceM=" + distanceM +
                ", sportTime=" + sportTime +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", bleHexStr='" + bleHexStr + '\'' +
                '}';
    }
}
