/*
 * Holds one firmware image's description as a serializable value object: the image as a hex string
 * plus its release date, version name, integer version code and version bytes. The setters store
 * whatever they receive without checks. Nothing ties versionCode, versionName and versionByte
 * together, so callers must keep them consistent.
 */
package com.draletix.tech.wfit.bleMoudle.bean;

import java.io.Serializable;
import java.util.Arrays;

public class DevFirmwareBean implements Serializable {

    private String bleHexData;    //json文件中所有数据的16进制

    private String releaseDateStr;  //发布日期
    private String versionName;     //版本名称
    private int versionCode;        //版本号
    /**
     * The getter hands out this same array reference, so changing the returned bytes changes the
     * bean's state.
     */
    private byte[] versionByte;     //版本的16进制

    public String getBleHexData() {
        return bleHexData;
    }

    public void setBleHexData(String bleHexData) {
        this.bleHexData = bleHexData;
    }

    public String getReleaseDateStr() {
        return releaseDateStr;
    }

    public void setReleaseDateStr(String releaseDateStr) {
        this.releaseDateStr = releaseDateStr;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public byte[] getVersionByte() {
        return versionByte;
    }

    public void setVersionByte(byte[] versionByte) {
        this.versionByte = versionByte;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as signed decimals, so 0xFF shows as -1, and a null
        // array prints as null.
        return "DeviceInfoEntity{" +
                "bleHexData='" + bleHexData + '\'' +
                ", releaseDateStr='" + releaseDateStr + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", versionByte=" + Arrays.toString(versionByte) +
                '}';
    }
}
