/*
 * Saves, clears and reads one DeviceOtherInfoEntity through SaveObjectUtils under a single fixed
 * key; each save replaces the previous entity, and clear stores null under that key instead of
 * removing it.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.sharedpreferences.entity.DeviceOtherInfoEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 其他数据信息保存
 */
public class SharedPrefereceDeviceOtherInfo {

    /**
     * 保存
     */
    public static void save(DeviceOtherInfoEntity deviceOtherInfoEntity) {
        SaveObjectUtils.setObject("cfg_device_other_info", deviceOtherInfoEntity);
    }

    /**
     * 清除
     */
    public static void clear() {
        save(null);
    }

    /**
     * 读取
     */
    public static DeviceOtherInfoEntity read() {
        return SaveObjectUtils.getObject("cfg_device_other_info", DeviceOtherInfoEntity.class);
    }
}
