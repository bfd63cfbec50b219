/*
 * Static helpers that read the bound device and its extra info from the SharedPrefereceDevice and
 * SharedPrefereceDeviceOtherInfo stores on each call.
 */
package com.draletix.tech.wfit.bleMoudle.utils;

import android.text.TextUtils;

import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDevice;
import com.draletix.tech.wfit.sharedpreferences.SharedPrefereceDeviceOtherInfo;
import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;

import npble.nopointer.device.BleDevice;

public class MyDeviceUtil {
    public static boolean isExistDevice() {
        BleDevice device = SharedPrefereceDevice.read();
        // A device counts as present only when one is stored and its MAC is neither null nor
        // empty.
        return device != null && !TextUtils.isEmpty(device.getMac());
    }

    public static BleDevice myDevice() {
        return SharedPrefereceDevice.read();
    }

    public static boolean isExistDeviceOtherInfo() {
        DeviceOtherInfoEntity deviceOtherInfo = SharedPrefereceDeviceOtherInfo.read();
        // True once DevDataResolveUtils.getDevFunctionList has saved a name, even errorName.
        return deviceOtherInfo != null && !TextUtils.isEmpty(deviceOtherInfo.getFirmwareName());
    }

    public static DeviceOtherInfoEntity getDeviceOtherInfo() {
        return SharedPrefereceDeviceOtherInfo.read();
    }
}
