/*
 * Carries a step record as delivered by the network, with every value held as text, and turns
 * lists of such records into StepDataTable rows flagged as synced. The public list method feeds
 * each item to the private single-item converter and keeps only non-null results. The converter
 * parses the date-time, stores epoch seconds plus a day string, truncates numeric text through
 * Float, and keys each row by day and uid.
 */
package com.draletix.tech.wfit.netModule.tempBean;

import com.draletix.tech.wfit.database.step.StepDataTable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

public class DownLoadStepFromNetEntity implements Serializable {
    private String uid;
    private String calorie;
    private String distance;
    private String sportTime;
    private String step;
    private String date;
    private String bleHexStr;
    /**
     * Day-only pattern used for the stored dateStr and therefore for the dataId, so different
     * times within one day collapse to the same day text.
     */
    private static final String yyyyMMddFormatString = "yyyy-MM-dd";
    /**
     * The incoming date must match this pattern exactly; any other layout raises ParseException
     * and the record is dropped.
     */
    private static final String yyyyMMddHHmmssFormatString = "yyyy-MM-dd HH:mm:ss";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSportTime() {
        return sportTime;
    }

    public void setSportTime(String sportTime) {
        this.sportTime = sportTime;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBleHexStr() {
        return bleHexStr;
    }

    public void setBleHexStr(String bleHexStr) {
        this.bleHexStr = bleHexStr;
    }

    /**
     * Returns null when the date fails to parse; only ParseException is caught, so a null or
     * non-numeric count throws out of this method and out of the list conversion.
     */
    private static StepDataTable getDevDayStepEntity(DownLoadStepFromNetEntity downLoadStepFromNetEntity) {
        try {
            StepDataTable devDayStepEntity = new StepDataTable();
            devDayStepEntity.setUid(downLoadStepFromNetEntity.getUid());
            Date dateNYR = DateUtils.parseDate(downLoadStepFromNetEntity.getDate(), new String[]{yyyyMMddHHmmssFormatString});
            // Converts milliseconds to epoch seconds by integer division, so 1500 ms becomes 1.
            devDayStepEntity.setDate(dateNYR.getTime() / 1000);
            devDayStepEntity.setDateStr(DateFormatUtils.format(dateNYR, yyyyMMddFormatString));
            devDayStepEntity.setSync(true);
            // Parsing through Float lets decimal text pass; intValue then truncates toward zero,
            // so "12.7" stores 12.
            devDayStepEntity.setSportTime(Float.valueOf(downLoadStepFromNetEntity.getSportTime()).intValue());
            devDayStepEntity.setCalorie(Float.valueOf(downLoadStepFromNetEntity.getCalorie()).intValue());
            devDayStepEntity.setDistance(Float.valueOf(downLoadStepFromNetEntity.getDistance()).intValue());
            devDayStepEntity.setStep(Float.valueOf(downLoadStepFromNetEntity.getStep()).intValue());
            devDayStepEntity.setBleHexStr(downLoadStepFromNetEntity.getBleHexStr());
            // The key is the day string, an underscore, then the uid, so two records for one uid
            // on the same day get the same key.
            devDayStepEntity.setDataId(devDayStepEntity.getDateStr() + "_" + devDayStepEntity.getUid());
            return devDayStepEntity;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<StepDataTable> getDevDayStepEntity(List<DownLoadStepFromNetEntity> stepEntities) {
        List<StepDataTable> devDayEntities = new ArrayList<>();
        // Null or empty input yields a fresh empty list, never null.
        if (stepEntities == null || stepEntities.size() < 1) {
            return devDayEntities;
        }
        for (DownLoadStepFromNetEntity downLoadStepFromNetEntity : stepEntities) {
            StepDataTable devDayStepEntity = getDevDayStepEntity(downLoadStepFromNetEntity);
            if (devDayStepEntity != null) devDayEntities.add(devDayStepEntity);
        }
        return devDayEntities;
    }
}
