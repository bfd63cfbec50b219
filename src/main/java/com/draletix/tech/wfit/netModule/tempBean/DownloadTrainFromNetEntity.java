/*
 * Carries one training session as received from the network and converts lists of them into
 * TrainDataTable rows flagged as synced. The public list method passes each item to the private
 * converter and keeps the non-null results. The converter parses the date-time into epoch seconds,
 * turns step, calorie and distance text into integers, copies the other fields it sets as text,
 * and keys each row by the full date-time and the uid. Only ParseException is caught there, so
 * number errors end the whole list conversion.
 */
package com.draletix.tech.wfit.netModule.tempBean;

import com.draletix.tech.wfit.database.train.TrainDataTable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class DownloadTrainFromNetEntity {
    /**
     * Identifier of the session; the converter does not copy it, so it appears only through its
     * getter and toString.
     */
    private String trainId;

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    private String uid;
    private String date;
    private String step;
    private String trainType;
    private String distance;
    private String calorie;
    private String sportTime;
    /**
     * Passed to the row as text; its contents are not parsed or checked here.
     */
    private String locations;
    /**
     * Like secondPerKm, stepPerMin, meterPerMin, maxSpeed, type and altitude, this field is not
     * copied by the converter, so it is reachable only through getters and toString.
     */
    private String heartRates;
    private String secondPerKm;
    private String stepPerMin;
    private String meterPerMin;
    private String maxSpeed;
    private String dataType;
    private String type;
    private String heart;
    /**
     * Typed Object, so any value can be stored; toString prints it without quotes.
     */
    private Object altitude;
    /**
     * Full date-time pattern the date text must match; a mismatch makes the converter return null.
     */
    private static final String yyyyMMddHhmmssFormatString = "yyyy-MM-dd HH:mm:ss";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getHeartRates() {
        return heartRates;
    }

    public void setHeartRates(String heartRates) {
        this.heartRates = heartRates;
    }

    public String getSecondPerKm() {
        return secondPerKm;
    }

    public void setSecondPerKm(String secondPerKm) {
        this.secondPerKm = secondPerKm;
    }

    public String getStepPerMin() {
        return stepPerMin;
    }

    public void setStepPerMin(String stepPerMin) {
        this.stepPerMin = stepPerMin;
    }

    public String getMeterPerMin() {
        return meterPerMin;
    }

    public void setMeterPerMin(String meterPerMin) {
        this.meterPerMin = meterPerMin;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeart() {
        return heart;
    }

    public void setHeart(String heart) {
        this.heart = heart;
    }

    public Object getAltitude() {
        return altitude;
    }

    public void setAltitude(Object altitude) {
        this.altitude = altitude;
    }

    /**
     * Returns null only when the date fails to parse; Integer.valueOf on null or decimal text such
     * as "12.5" throws NumberFormatException, which is not caught here.
     */
    private static TrainDataTable getDevDayEntity(DownloadTrainFromNetEntity downLoadTrainFromNetEntity) {
        try {
            TrainDataTable devDayEntity = new TrainDataTable();
            devDayEntity.setUid(downLoadTrainFromNetEntity.getUid());
            Date dateNYR = DateUtils.parseDate(downLoadTrainFromNetEntity.getDate(), new String[]{yyyyMMddHhmmssFormatString});
            // Epoch seconds go to the timestamp (2500 ms becomes 2 by integer division), while the
            // date column keeps the original text.
            devDayEntity.setTimestamp(dateNYR.getTime() / 1000);
            devDayEntity.setDate(downLoadTrainFromNetEntity.getDate());
            // Accepts whole-number text only: "350" parses, but "350.0" throws.
            devDayEntity.setStep(Integer.valueOf(downLoadTrainFromNetEntity.getStep()));
            devDayEntity.setCalorie(Integer.valueOf(downLoadTrainFromNetEntity.getCalorie()));
            devDayEntity.setDistance(Integer.valueOf(downLoadTrainFromNetEntity.getDistance()));
            // Sport time stays text here, unlike the step record, which truncates it to an int.
            devDayEntity.setSportTime(downLoadTrainFromNetEntity.getSportTime());
            devDayEntity.setDataType(downLoadTrainFromNetEntity.getDataType());
            devDayEntity.setHeart(downLoadTrainFromNetEntity.getHeart());
            devDayEntity.setTrainType(downLoadTrainFromNetEntity.getTrainType());
            devDayEntity.setLocations(downLoadTrainFromNetEntity.getLocations());
            devDayEntity.setDataType(downLoadTrainFromNetEntity.getDataType());

            // Rows built from downloaded data are marked synced.
            devDayEntity.setSync(true);
            // The key is the full date-time text plus an underscore plus the uid, so sessions by
            // one uid that start at different seconds get different keys.
            devDayEntity.setDataId(devDayEntity.getDate() + "_" + devDayEntity.getUid());
            return devDayEntity;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<TrainDataTable> getDevTrainEntity(List<DownloadTrainFromNetEntity> downLoadTrainFromNetEntities) {
        List<TrainDataTable> devDayEntities = new ArrayList<>();
        // Null or empty input yields a new empty list, not null.
        if (downLoadTrainFromNetEntities == null || downLoadTrainFromNetEntities.size() < 1) {
            return devDayEntities;
        }
        for (DownloadTrainFromNetEntity downLoadTrainFromNetEntity : downLoadTrainFromNetEntities) {
            TrainDataTable devDayEntity = getDevDayEntity(downLoadTrainFromNetEntity);
            if (devDayEntity != null) {
                devDayEntities.add(devDayEntity);
            }
        }
        return devDayEntities;
    }


    /**
     * Lists all eighteen instance fields, including the eight the converter does not copy, with
     * altitude left unquoted.
     */
    @Override
    public String toString() {
        return "DownloadTrainFromNetEntity{" +
                "trainId='" + trainId + '\'' +
                ", uid='" + uid + '\'' +
                ", date='" + date + '\'' +
                ", step='" + step + '\'' +
                ", trainType='" + trainType + '\'' +
                ", distance='" + distance + '\'' +
                ", calorie='" + calorie + '\'' +
                ", sportTime='" + sportTime + '\'' +
                ", locations='" + locations + '\'' +
                ", heartRates='" + heartRates + '\'' +
                ", secondPerKm='" + secondPerKm + '\'' +
                ", stepPerMin='" + stepPerMin + '\'' +
                ", meterPerMin='" + meterPerMin + '\'' +
                ", maxSpeed='" + maxSpeed + '\'' +
                ", dataType='" + dataType + '\'' +
                ", type='" + type + '\'' +
                ", heart='" + heart + '\'' +
                ", altitude=" + altitude +
                '}';
    }
}
