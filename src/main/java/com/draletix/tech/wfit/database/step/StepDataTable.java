package com.draletix.tech.wfit.database.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * Step totals of one user and day. dataId is dateStr + "_" + uid, set by the caller, so saving the
 * same day again replaces the row. The number fields are ints because the services sum them and
 * parse the sums with Integer.valueOf.
 */
public class StepDataTable implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String uid;
    // yyyy-MM-dd
    private String dateStr;
    // epoch seconds
    private long date;
    private int step;
    private int calorie;
    // metres
    private int distance;
    // minutes
    private int sportTime;
    // the day's raw packet data as hex
    private String bleHexStr;
    private boolean isSync;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public String getBleHexStr() {
        return bleHexStr;
    }

    public void setBleHexStr(String bleHexStr) {
        this.bleHexStr = bleHexStr;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    @Override
    public String toString() {
        return "StepDataTable{dataId='" + dataId + '\'' +
                ", uid='" + uid + '\'' +
                ", dateStr='" + dateStr + '\'' +
                ", date=" + date +
                ", step=" + step +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", sportTime=" + sportTime +
                ", bleHexStr='" + bleHexStr + '\'' +
                ", isSync=" + isSync +
                '}';
    }
}
