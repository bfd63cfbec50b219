package com.draletix.tech.wfit.database.ox;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One blood-oxygen reading per user and second. The services' raw SQL reads these fields as
 * columns of the table com_draletix_tech_wfit_database_ox_OxDataTable, so names and
 * package must stay. dataId is dateTimeStr + "_" + uid, set by the caller before saving.
 */
public class OxDataTable implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String uid;
    // SpO2 percentage as text
    private String number;
    // yyyy-MM-dd HH:mm:ss; the services filter on date(dateTimeStr)
    private String dateTimeStr;
    // epoch seconds
    private long date;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    @Override
    public String toString() {
        return "OxDataTable{dataId='" + dataId + '\'' +
                ", uid='" + uid + '\'' +
                ", number='" + number + '\'' +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", date=" + date +
                ", isSync=" + isSync +
                '}';
    }
}
