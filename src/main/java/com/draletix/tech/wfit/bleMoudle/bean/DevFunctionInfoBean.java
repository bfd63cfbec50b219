/*
 * Describes what a connected device can do, as a serializable set of capability flags, a firmware
 * platform and model code, a device name and an alarm count. A fresh instance already claims heart
 * rate, reminders, step and sleep data and three alarms, while every other flag starts false.
 * Callers overwrite these through the setters, which check nothing. With no serialVersionUID
 * declared, the JVM derives one from the class shape, so adding, removing or renaming a field
 * stops instances serialized earlier from loading.
 */
package com.draletix.tech.wfit.bleMoudle.bean;

import java.io.Serializable;

public class DevFunctionInfoBean implements Serializable {

    /**
     * These are plain int codes, and nothing in this class checks firmwarePlatform against them.
     * They share the values 1 and 2 with the model codes below, so a bare number cannot show which
     * group it came from.
     */
    public static final int HTX = 2;
    public static final int NORDIC = 1;

    public static final int nRF51822 = 1;
    public static final int nRF52832 = 2;

    /**
     * This stays null until setDeviceName is called, and toString then prints the text null.
     */
    private String deviceName;

    /**
     * Left unset, this stays 0, which matches none of the platform or model constants.
     */
    private int firmwarePlatform; //固件平台
    private int firmwareModel;//固件型号
    private boolean isSupportHr = true; //是否支持心率
    private boolean isSupportBlood = false; //是否支持血压
    private boolean isSupportOx = false;    //是否支持血氧
    private boolean isSupportOTA = false;   //是否支持OTA升级
    private boolean isSupportWeather = false;  //是否支持天气
    /**
     * Any int is accepted here, including zero or negative counts.
     */
    private int clockCount = 3;            //智能闹钟数量
    private boolean isSupportRemind = true;    //是否支持久坐、喝水、勿扰模式
    private boolean isSupportStep = true;      //是否支持实时运动,是否支持历史运动数据
    private boolean isSupportSleep = true;     //是否支持历史睡眠数据
    private boolean isSupportSyncContacts = false;//是否支持同步手机联系人
    private boolean isSupportBleAudio = false;//是否支持BleAudio
    private boolean isSupportCustomDial = false;
    private boolean isSupportTemp = false;//是否支持温度，默认不支持
    /**
     * The two temperature flags are independent, so setting one leaves the other unchanged.
     */
    private boolean isSupportTempUnit = false;

    // 始终报告支持同步联系人，不读取字段值
    public boolean isSupportSyncContacts() {
        return true;
    }

    /**
     * The stored value is kept and printed by toString.
     */
    public void setSupportSyncContacts(boolean supportSyncContacts) {
        isSupportSyncContacts = supportSyncContacts;
    }

    public boolean isSupportBleAudio() {
        return isSupportBleAudio;
    }

    public void setSupportBleAudio(boolean supportBleAudio) {
        isSupportBleAudio = supportBleAudio;
    }

    public boolean isSupportCustomDial() {
        return isSupportCustomDial;
    }

    public void setSupportCustomDial(boolean supportCustomDial) {
        isSupportCustomDial = supportCustomDial;
    }

    public boolean isSupportTemp() {
        return isSupportTemp;
    }

    public void setSupportTemp(boolean supportTemp) {
        isSupportTemp = supportTemp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getFirmwarePlatform() {
        return firmwarePlatform;
    }

    public void setFirmwarePlatform(int firmwarePlatform) {
        this.firmwarePlatform = firmwarePlatform;
    }

    public int getFirmwareModel() {
        return firmwareModel;
    }

    public void setFirmwareModel(int firmwareModel) {
        this.firmwareModel = firmwareModel;
    }

    public boolean isSupportHr() {
        return isSupportHr;
    }

    public void setSupportHr(boolean supportHr) {
        isSupportHr = supportHr;
    }

    public boolean isSupportBlood() {
        return isSupportBlood;
    }

    public void setSupportBlood(boolean supportBlood) {
        isSupportBlood = supportBlood;
    }

    public boolean isSupportOx() {
        return isSupportOx;
    }

    public void setSupportOx(boolean supportOx) {
        isSupportOx = supportOx;
    }

    public boolean isSupportOTA() {
        return isSupportOTA;
    }

    public void setSupportOTA(boolean supportOTA) {
        isSupportOTA = supportOTA;
    }

    public boolean isSupportWeather() {
        return isSupportWeather;
    }

    public void setSupportWeather(boolean supportWeather) {
        isSupportWeather = supportWeather;
    }

    public int getClockCount() {
        return clockCount;
    }

    public void setClockCount(int clockCount) {
        this.clockCount = clockCount;
    }

    public boolean isSupportRemind() {
        return isSupportRemind;
    }

    public void setSupportRemind(boolean supportRemind) {
        isSupportRemind = supportRemind;
    }

    public boolean isSupportStep() {
        return isSupportStep;
    }

    public void setSupportStep(boolean supportStep) {
        isSupportStep = supportStep;
    }

    public boolean isSupportSleep() {
        return isSupportSleep;
    }

    public void setSupportSleep(boolean supportSleep) {
        isSupportSleep = supportSleep;
    }

    public boolean isSupportTempUnit() {
        return isSupportTempUnit;
    }

    public void setSupportTempUnit(boolean supportTempUnit) {
        isSupportTempUnit = supportTempUnit;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, listing all seventeen
        // instance fields in declaration order.
        return "DevFunctionInfoBean{" +
                "deviceName='" + deviceName + '\'' +
                ", firmwarePlatform=" + firmwarePlatform +
                ", firmwareModel=" + firmwareModel +
                ", isSupportHr=" + isSupportHr +
                ", isSupportBlood=" + isSupportBlood +
                ", isSupportOx=" + isSupportOx +
                ", isSupportOTA=" + isSupportOTA +
                ", isSupportWeather=" + isSupportWeather +
                ", clockCount=" + clockCount +
                ", isSupportRemind=" + isSupportRemind +
                ", isSupportStep=" + isSupportStep +
                ", isSupportSleep=" + isSupportSleep +
                ", isSupportSyncContacts=" + isSupportSyncContacts +
                ", isSupportBleAudio=" + isSupportBleAudio +
                ", isSupportCustomDial=" + isSupportCustomDial +
                ", isSupportTemp=" + isSupportTemp +
                ", isSupportTempUnit=" + isSupportTempUnit +
                '}';
    }
}
