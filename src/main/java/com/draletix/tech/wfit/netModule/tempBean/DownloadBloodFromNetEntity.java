/*
 * Carries a blood pressure reading as received from the network and converts lists of them into
 * BloodDataTable rows flagged as synced. The public list method passes each item to the private
 * converter and skips the null it returns when the date-time cannot be parsed. Unlike the step and
 * sleep records, rows keep the full date-time text, so the dataId separates readings taken at
 * different seconds of one day.
 */
package com.draletix.tech.wfit.netModule.tempBean;

import com.draletix.tech.wfit.database.blood.BloodDataTable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class DownloadBloodFromNetEntity implements Serializable {
    private static final String yyyyMMddHhmmssFormatString = "yyyy-MM-dd HH:mm:ss";
    private String uid;
    private String date;
    private String bpH;
    private String bpL;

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

    public String getBpH() {
        return bpH;
    }

    public void setBpH(String bpH) {
        this.bpH = bpH;
    }

    public String getBpL() {
        return bpL;
    }

    public void setBpL(String bpL) {
        this.bpL = bpL;
    }

    private static BloodDataTable getDevDayEntity(DownloadBloodFromNetEntity downloadBloodFromNetEntity) {
        try {
            BloodDataTable devDayEntity = new BloodDataTable();
            devDayEntity.setUid(downloadBloodFromNetEntity.getUid());

            // Parsing here only validates the text and yields epoch seconds; a mismatch with the
            // pattern raises ParseException.
            Date dateNYR = DateUtils.parseDate(downloadBloodFromNetEntity.getDate(), new String[]{yyyyMMddHhmmssFormatString});
            devDayEntity.setDate(dateNYR.getTime() / 1000);
            devDayEntity.setDateTimeStr(downloadBloodFromNetEntity.getDate());
            // Both pressure values are copied as text without any numeric check, so values that
            // are not numbers still produce a row.
            devDayEntity.setBpH(downloadBloodFromNetEntity.getBpH());
            devDayEntity.setBpL(downloadBloodFromNetEntity.getBpL());
            devDayEntity.setSync(true);
            devDayEntity.setDataId(devDayEntity.getDateTimeStr() + "_" + devDayEntity.getUid());
            return devDayEntity;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BloodDataTable> getDevBloodEntity(List<DownloadBloodFromNetEntity> downloadBloodFromNetEntities) {
        List<BloodDataTable> devDayEntities = new ArrayList<>();
        // Null or empty input returns a new empty list rather than null.
        if (downloadBloodFromNetEntities == null || downloadBloodFromNetEntities.size() < 1) {
            return devDayEntities;
        }
        for (DownloadBloodFromNetEntity downloadBloodFromNetEntity : downloadBloodFromNetEntities) {
            BloodDataTable devDayBloodEntity = getDevDayEntity(downloadBloodFromNetEntity);
            if (devDayBloodEntity != null) {
                devDayEntities.add(devDayBloodEntity);
            }
        }
        return devDayEntities;
    }
}
