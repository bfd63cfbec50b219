package com.draletix.tech.wfit.database;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * The columns the measurement tables (Hr, Ox, Blood, Temp) share: one reading per user and second.
 * The services' raw SQL reads them by these names. dataId is dateTimeStr + "_" + uid, set by the
 * caller before saving.
 */
public abstract class MeasureDataTable implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;
    private String uid;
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
        return getClass().getSimpleName() + "{dataId='" + dataId + '\'' +
                ", uid='" + uid + '\'' +
                ", dateTimeStr='" + dateTimeStr + '\'' +
                ", date=" + date +
                ", isSync=" + isSync +
                '}';
    }
}
