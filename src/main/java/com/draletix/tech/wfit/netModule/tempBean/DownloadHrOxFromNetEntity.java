/*
 * Carries a single timed reading (a date-time, a number and a uid) that serves both heart rate and
 * blood oxygen downloads. Two parallel converter pairs turn lists of these records into
 * HrDataTable or OxDataTable rows flagged as synced. Each list method calls its package-private
 * single-item converter and drops items whose date-time fails to parse. Both converters store
 * epoch seconds, keep the original date-time text and the number as given, and key each row by
 * that text and the uid.
 */
package com.draletix.tech.wfit.netModule.tempBean;

import com.draletix.tech.wfit.database.hr.HrDataTable;
import com.draletix.tech.wfit.database.ox.OxDataTable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class DownloadHrOxFromNetEntity implements Serializable {


    /**
     * Prints the three fields under the label HrTmpEntity, whichever table the record later feeds.
     */
    @Override
    public String toString() {
        return "HrTmpEntity{" +
                "date='" + date + '\'' +
                ", number='" + number + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }

    private String date;
    private String number;
    private String uid;

    /**
     * Full date-time pattern shared by both converters; input in another layout is rejected with
     * ParseException.
     */
    private static final String yyyyMMddHhmmssFormatString = "yyyy-MM-dd HH:mm:ss";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Package-private, so other classes in this package can convert one record; it returns null
     * after printing the stack trace when the date cannot be parsed.
     */
    static HrDataTable getDevDayHrEntity(DownloadHrOxFromNetEntity downLoadHrFromNetEntity) {
        try {
            HrDataTable devDayEntity = new HrDataTable();
            devDayEntity.setUid(downLoadHrFromNetEntity.getUid());

            Date dateNYR = DateUtils.parseDate(downLoadHrFromNetEntity.getDate(), new String[]{yyyyMMddHhmmssFormatString});
            // Divides milliseconds by 1000 with truncation, so 59999 ms gives 59 seconds.
            devDayEntity.setDate(dateNYR.getTime() / 1000);
            devDayEntity.setDateTimeStr(downLoadHrFromNetEntity.getDate());
            devDayEntity.setNumber(downLoadHrFromNetEntity.getNumber());
            devDayEntity.setSync(true);
            // The key is the date-time text plus an underscore plus the uid, so readings one
            // second apart stay distinct while a repeated reading reuses its key.
            devDayEntity.setDataId(devDayEntity.getDateTimeStr() + "_" + devDayEntity.getUid());
            return devDayEntity;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<HrDataTable> getDevDayHrEntity(List<DownloadHrOxFromNetEntity> downLoadHrFromNetEntities) {
        List<HrDataTable> devDayEntities = new ArrayList<>();
        // Null or empty input gives a new empty list, not null.
        if (downLoadHrFromNetEntities == null || downLoadHrFromNetEntities.size() < 1) {
            return devDayEntities;
        }
        for (DownloadHrOxFromNetEntity downLoadHrFromNetEntity : downLoadHrFromNetEntities) {
            HrDataTable devDayHrEntity = getDevDayHrEntity(downLoadHrFromNetEntity);
            if (devDayHrEntity != null) {
                devDayEntities.add(devDayHrEntity);
            }
        }
        return devDayEntities;
    }


    /**
     * Mirrors the heart rate converter step for step but fills an OxDataTable, so the same record
     * yields matching epoch seconds and dataId in both tables.
     */
    static OxDataTable getDevDayOxEntity(DownloadHrOxFromNetEntity downLoadHrFromNetEntity) {
        try {
            OxDataTable devDayEntity = new OxDataTable();
            devDayEntity.setUid(downLoadHrFromNetEntity.getUid());

            Date dateNYR = DateUtils.parseDate(downLoadHrFromNetEntity.getDate(), new String[]{yyyyMMddHhmmssFormatString});
            devDayEntity.setDate(dateNYR.getTime() / 1000);
            devDayEntity.setDateTimeStr(downLoadHrFromNetEntity.getDate());
            devDayEntity.setNumber(downLoadHrFromNetEntity.getNumber());
            devDayEntity.setSync(true);
            devDayEntity.setDataId(devDayEntity.getDateTimeStr() + "_" + devDayEntity.getUid());
            return devDayEntity;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<OxDataTable> getDevDayOxEntity(List<DownloadHrOxFromNetEntity> downLoadHrFromNetEntities) {
        List<OxDataTable> devDayEntities = new ArrayList<>();
        if (downLoadHrFromNetEntities == null || downLoadHrFromNetEntities.size() < 1) {
            return devDayEntities;
        }
        for (DownloadHrOxFromNetEntity downLoadHrFromNetEntity : downLoadHrFromNetEntities) {
            OxDataTable devDayOxEntity = getDevDayOxEntity(downLoadHrFromNetEntity);
            if (devDayOxEntity != null) {
                devDayEntities.add(devDayOxEntity);
            }
        }
        return devDayEntities;
    }

}
