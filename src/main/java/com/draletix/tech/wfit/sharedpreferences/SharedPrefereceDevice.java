/*
 * Keeps the current user's bound Bluetooth device in the user-device database, keyed by
 * UserUtil.getUid(), so save, clear and read all act on whichever user is logged in when they run.
 */
package com.draletix.tech.wfit.sharedpreferences;

import android.text.TextUtils;

import com.draletix.tech.wfit.database.userDevice.UserDeviceDatabaseUtil;
import com.draletix.tech.wfit.database.userDevice.UserDeviceEntity;
import com.draletix.tech.wfit.utils.UserUtil;

import npble.nopointer.device.BleDevice;

/**
 * 用户的设备
 */
public class SharedPrefereceDevice {

    /**
     * 保存
     */
    public static void save(BleDevice bleDevice) {
        UserDeviceEntity userDeviceEntity = new UserDeviceEntity();
        // Only uid, MAC and name are stored, so read rebuilds a BleDevice from name and MAC alone.
        userDeviceEntity.setUid(UserUtil.getUid());
        userDeviceEntity.setMac(bleDevice.getMac());
        userDeviceEntity.setName(bleDevice.getName());
        UserDeviceDatabaseUtil.getInstance().saveData(userDeviceEntity);
    }

    /**
     * 清除
     */
    public static void clear() {
        UserDeviceDatabaseUtil.getInstance().deleteData(UserUtil.getUid());
    }

    /**
     * 读取
     */
    public static BleDevice read() {
        UserDeviceEntity userDeviceEntity = UserDeviceDatabaseUtil.getInstance().getUserDevice(UserUtil.getUid());
        // No row, or a row with an empty MAC, counts as no device.
        if (userDeviceEntity != null && !TextUtils.isEmpty(userDeviceEntity.getMac())) {
            return new BleDevice(userDeviceEntity.getName(), userDeviceEntity.getMac());
        } else {
            return null;
        }
    }
}
