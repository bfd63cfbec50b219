/*
 * Serializable value holder for per-device settings: a firmware name, a dial selection index, a
 * 24-hour time flag, a temperature index and a dial count. Plain getters and setters read and
 * write the five fields with no checks, and toString prints all of them.
 */
package com.draletix.tech.wfit.sharedpreferences.entity;

import java.io.Serializable;

public class DeviceOtherInfoEntity implements Serializable {

    /**
     * Left null by the no-argument constructor; only the one-argument constructor or
     * setFirmwareName fills it.
     */
    private String firmwareName;
    /**
     * An index, not a value: zero selects the first entry, and negative or too-large values are
     * stored as given.
     */
    private int lastSelectDialIndex=0;
    private boolean isTimeFormat24=false;
    /**
     * Also an index starting at zero; no range is enforced here, so callers must keep it inside
     * whatever list it points into.
     */
    private int tempIndex =0;
    //自定义表盘总数
    private int dialTotalCount=0;

    public DeviceOtherInfoEntity() {
    }

    public DeviceOtherInfoEntity(String name) {
        this.firmwareName = name;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public int getLastSelectDialIndex() {
        return lastSelectDialIndex;
    }

    public void setLastSelectDialIndex(int lastSelectDialIndex) {
        this.lastSelectDialIndex = lastSelectDialIndex;
    }

    public boolean isTimeFormat24() {
        return isTimeFormat24;
    }

    public void setTimeFormat24(boolean timeFormat24) {
        isTimeFormat24 = timeFormat24;
    }

    public int getTempIndex() {
        return tempIndex;
    }

    public void setTempIndex(int tempIndex) {
        this.tempIndex = tempIndex;
    }

    public int getDialTotalCount() {
        return dialTotalCount;
    }

    public void setDialTotalCount(int dialTotalCount) {
        this.dialTotalCount = dialTotalCount;
    }

    @Override
    public String toString() {
        return "DeviceOtherInfoEntity{" +
                "firmwareName='" + firmwareName + '\'' +
                ", lastSelectDialIndex=" + lastSelectDialIndex +
                ", isTimeFormat24=" + isTimeFormat24 +
                ", tempIndex=" + tempIndex +
                ", dialTotalCount=" + dialTotalCount +
                '}';
    }
}
