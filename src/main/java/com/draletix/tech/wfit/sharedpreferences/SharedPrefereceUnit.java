/*
 * Persists the device unit settings as a DevUnitEntity under one fixed SaveObjectUtils key; save
 * overwrites the previous value and clear overwrites it with null.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.bleMoudle.bean.DevUnitEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 设备单位
 */
public class SharedPrefereceUnit {

    /**
     * 保存
     */
    public static void save(DevUnitEntity devUnitEntity) {
        SaveObjectUtils.setObject("cfg_unit", devUnitEntity);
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
    public static DevUnitEntity read() {
        return SaveObjectUtils.getObject("cfg_unit", DevUnitEntity.class);
    }
}
