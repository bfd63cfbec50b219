/*
 * Plain Serializable holder that DevSleepUtil.getMinuteSleepDataList fills, one per 4-byte segment
 * of a stored night.
 */
package com.draletix.tech.wfit.bleMoudle.sleep;

import java.io.Serializable;

/**
 * One sleep segment of a night: start (seconds since the epoch), length in minutes and the kind,
 * 0 awake, 1 light, 2 deep.
 */
public class DevMinuteSleepBean implements Serializable {

    /**
     * The stored night's day as yyyy-MM-dd, the same for every segment of that night even when
     * startTime lies on the evening before.
     */
    private String dateStr;
    /**
     * Already shifted back a day for segments from 12:00 on: 23:30 gives that day's midnight plus
     * 84600 minus 86400, which is 1800 seconds before midnight.
     */
    private long startTime;
    private int duration;
    private int sleepType;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    @Override
    public String toString() {
        return "DevMinuteSleepBean{" +
                "dateStr='" + dateStr + '\'' +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", sleepType=" + sleepType +
                '}';
    }
}
