/*
 * Holds one sleep record as a LiteOrm table row: the deep, light and awake totals, the owning
 * user, a sync flag, a stored time and the day string that SleepServiceImpl filters on. getSleep
 * and getTotal derive a sleep figure from the deep and light totals only.
 */
package com.draletix.tech.wfit.database.sleep;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class SleepDataTable implements Serializable {


    /**
     * The caller assigns this key; SleepServiceImpl.saveDaySleepEntity builds it from dateStr and
     * uid, which gives one key per user and day.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    private String bleHexStr;

    /**
     * Rows with this flag false are the ones returned by getNotSyncData.
     */
    private boolean isSync;
    //深睡时长
    private int totalDeep = 0;
    //浅睡时长
    private int totalLight = 0;
    //清醒时长
    private int totalAwake = 0;
    //保存到数据库时候的入库时间
    private long date;

    private String uid;

    /**
     * Queried through SQLite date(), so it must be in a form date() can parse; getLastDataDate
     * returns it as stored.
     */
    private String dateStr;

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

    public int getTotalDeep() {
        return totalDeep;
    }

    public void setTotalDeep(int totalDeep) {
        this.totalDeep = totalDeep;
    }

    public int getTotalLight() {
        return totalLight;
    }

    public void setTotalLight(int totalLight) {
        this.totalLight = totalLight;
    }

    public int getTotalAwake() {
        return totalAwake;
    }

    /**
     * Awake time is left out, e.g. 120 deep, 200 light and 30 awake give 320.
     */
    public int getSleep() {
        return totalDeep + totalLight;
    }

    /**
     * Same value as getSleep, so the total never includes awake time.
     */
    public int getTotal() {
        return getSleep();
    }


    public void setTotalAwake(int totalAwake) {
        this.totalAwake = totalAwake;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }


    @Override
    public String toString() {
        return "SleepDataTable{" +
                "dataId='" + dataId + '\'' +
                ", bleHexStr='" + bleHexStr + '\'' +
                ", isSync=" + isSync +
                ", totalDeep=" + totalDeep +
                ", totalLight=" + totalLight +
                ", totalAwake=" + totalAwake +
                ", date=" + date +
                ", uid='" + uid + '\'' +
                ", dateStr='" + dateStr + '\'' +
                '}';
    }
}
