/*
 * Scan filter that decides which advertising BLE devices belong to this app. Each scanned device
 * is first logged as JSON. A device is rejected if it is null, has an empty name or the literal
 * name "null", or has no scan record. Otherwise it is accepted only when the hex text of its scan
 * record is at least 30 characters long and contains one of two marker strings.
 */
package com.draletix.tech.wfit.bleMoudle;

import android.text.TextUtils;

import com.google.gson.Gson;

import npLog.nopointer.core.NpLog;

import npble.nopointer.ble.scan.BleDeviceFilter;
import npble.nopointer.device.BleDevice;
import npble.nopointer.util.BleUtil;

/**
 * 自定义扫描过滤器
 */
public class MyDeviceFilter extends BleDeviceFilter<BleDevice> {
    private static final String filterStr = "";
    private static final String filterStr2 = "";

    /**
     * Created eagerly when the class loads and shared through getInstance.
     */
    private static MyDeviceFilter instance = new MyDeviceFilter();

    private MyDeviceFilter() {
    }

    public static MyDeviceFilter getInstance() {
        return instance;
    }

    @Override
    public boolean filter(BleDevice bleDevice) {
        NpLog.eAndSave("debug=" + "filter=" + new Gson().toJson(bleDevice));
        if (bleDevice== null || TextUtils.isEmpty(bleDevice.getName())) return false;
        if ("null".equalsIgnoreCase(bleDevice.getName())) return false;
        // 自定义过滤：
        // 并且广播数据中，包含了特定的广播包，则才是自己的
        if (bleDevice.getScanBytes() == null) return false;
        String strScanRecord = BleUtil.byte2HexStr(bleDevice.getScanBytes());
        // 30 hex characters correspond to 15 bytes of scan record.
        if (strScanRecord.length() < 30) return false;
        return strScanRecord.contains(filterStr) || strScanRecord.contains(filterStr2);
    }
}
