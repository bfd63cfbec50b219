/*
 * LiteOrm entity for one workout, keyed by a caller-built dataId; the start is kept twice, as
 * epoch seconds and as local text, and nothing here keeps the two in step. All fields are
 * primitives or strings, so the whole row can travel through Java serialization.
 */
package com.draletix.tech.wfit.database.train;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One workout recorded in the app or downloaded. dataId is date + "_" + uid, set by the caller.
 */
public class TrainDataTable implements Serializable {

    /**
     * BY_MYSELF means LiteOrm does not generate the key, so dataId must be set before saving; as
     * date plus uid, two workouts of one user starting in the same second share a key and the
     * later save replaces the earlier row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String uid;
    // start, epoch seconds
    private long timestamp;
    // start, yyyy-MM-dd HH:mm:ss
    private String date;
    // seconds, as text
    private String sportTime;
    /**
     * step, calorie and distance are ints while sportTime above is text, so totalling durations
     * needs parsing first, e.g. "1800" is 30 minutes.
     */
    private int step;
    private int calorie;
    // metres
    private int distance;
    private String heart;
    private String trainType;
    private String dataType;
    // JSON list of LatLng points
    private String locations;
    /**
     * A plain flag that stays false until setSync(true) is called.
     */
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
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

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    @Override
    public String toString() {
        // Prints every column, locations included, so the text grows with the number of route
        // points.
        return "TrainDataTable{dataId='" + dataId + '\'' +
                ", uid='" + uid + '\'' +
                ", timestamp=" + timestamp +
                ", date='" + date + '\'' +
                ", sportTime='" + sportTime + '\'' +
                ", step=" + step +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", heart='" + heart + '\'' +
                ", trainType='" + trainType + '\'' +
                ", dataType='" + dataType + '\'' +
                ", locations='" + locations + '\'' +
                ", isSync=" + isSync +
                '}';
    }
}
