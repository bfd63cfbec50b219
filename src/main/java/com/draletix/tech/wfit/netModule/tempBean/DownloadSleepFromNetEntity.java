/*
 * Carries a night's sleep totals as received from the network and converts lists of them into
 * SleepDataTable rows flagged as synced. The public list method hands each item to the private
 * converter and keeps only non-null results. The converter catches every Exception, so a bad date,
 * a null total or non-integer text drops just that record instead of ending the list conversion.
 */
package com.draletix.tech.wfit.netModule.tempBean;

import com.draletix.tech.wfit.database.sleep.SleepDataTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

public class DownloadSleepFromNetEntity implements Serializable {
    private String uid;
    private String light;
    private String wake;
    private String deep;
    private String date;
    private String bleHexStr;
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getWake() {
        return wake;
    }

    public void setWake(String wake) {
        this.wake = wake;
    }

    public String getDeep() {
        return deep;
    }

    public void setDeep(String deep) {
        this.deep = deep;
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

    private static SleepDataTable getDevDaySleepEntity(DownloadSleepFromNetEntity downLoadSleepFromNetEntity) {
        try {
            SleepDataTable devDaySleepEntity = new SleepDataTable();
            devDaySleepEntity.setUid(downLoadSleepFromNetEntity.getUid());
            // The date-time text must match this pattern exactly, or parsing throws and the record
            // is skipped.
            Date dateNYR = DateUtils.parseDate(downLoadSleepFromNetEntity.getDate(), new String[]{"yyyy-MM-dd HH:mm:ss"});
            // Day-only text for dateStr, so the dataId groups records by calendar day.
            String dateNYRStr = DateFormatUtils.format(dateNYR, "yyyy-MM-dd");
            devDaySleepEntity.setDate(dateNYR.getTime() / 1000);
            devDaySleepEntity.setDateStr(dateNYRStr);
            // Integer.valueOf accepts only whole-number text, so "90" passes while "90.5" or null
            // throws and the record is dropped, unlike the Float path used for step records.
            devDaySleepEntity.setTotalDeep(Integer.valueOf(downLoadSleepFromNetEntity.getDeep()));
            devDaySleepEntity.setTotalLight(Integer.valueOf(downLoadSleepFromNetEntity.getLight()));
            devDaySleepEntity.setTotalAwake(Integer.valueOf(downLoadSleepFromNetEntity.getWake()));
            devDaySleepEntity.setSync(true);
            // Reads the field directly, which gives the same value as the getter.
            devDaySleepEntity.setBleHexStr(downLoadSleepFromNetEntity.bleHexStr);
            // The key is the day string and the uid, so two records for one uid on one day share a
            // key.
            devDaySleepEntity.setDataId(devDaySleepEntity.getDateStr() + "_" + devDaySleepEntity.getUid());
            return devDaySleepEntity;
        } catch (Exception e) {
            // malformed records are skipped
        }
        return null;
    }

    public static List<SleepDataTable> getDevDaySleepEntity(List<DownloadSleepFromNetEntity> downLoadSleepFromNetEntities) {
        List<SleepDataTable> devDayEntities = new ArrayList<>();
        // Null or empty input returns a fresh empty list.
        if (downLoadSleepFromNetEntities == null || downLoadSleepFromNetEntities.size() < 1) {
            return devDayEntities;
        }
        for (DownloadSleepFromNetEntity downLoadSleepFromNetEntity : downLoadSleepFromNetEntities) {
            SleepDataTable devDaySleepEntity = getDevDaySleepEntity(downLoadSleepFromNetEntity);
            if (devDaySleepEntity != null) devDayEntities.add(devDaySleepEntity);
        }
        return devDayEntities;
    }
}
