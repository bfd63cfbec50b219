/*
 * Plain Serializable holder for one day's band totals; every field starts at 0 or null and changes
 * only through its setter, with no checks on range or consistency.
 */
package com.draletix.tech.wfit.bleMoudle.step;

import java.io.Serializable;

/**
 * Today's totals reported by the band: steps, calorie, distance in metres, sport time in minutes.
 */
public class DevDayStepBean implements Serializable {

    /**
     * Seconds since the epoch.
     */
    private long date;
    /**
     * Kept apart from date with nothing tying the two together, so code setting one should set the
     * other to the same day.
     */
    private String dateStr;
    /**
     * The four totals mirror StepDataTable's fields of the same names, which are ints too.
     */
    private int step;
    private int calorie;
    private int distance;
    private int sportTime;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    @Override
    public String toString() {
        return "DevDayStepBean{" +
                "date=" + date +
                ", dateStr='" + dateStr + '\'' +
                ", step=" + step +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", sportTime=" + sportTime +
                '}';
    }
}
