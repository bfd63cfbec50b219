/*
 * Persists the device clock list under one fixed SaveObjectUtils key; clear overwrites that key
 * with null, and read casts whatever getObject returns for DevClockEntity into a list.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.bleMoudle.bean.DevClockEntity;

import java.util.List;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 时钟
 */
public class SharedPrefereceClock {

    /**
     * 保存
     */
    public static void save(List<DevClockEntity> list) {
        SaveObjectUtils.setObject("cfg_clock_list", list);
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
    public static List<DevClockEntity> read() {
        return (List<DevClockEntity>) SaveObjectUtils.getObject("cfg_clock_list", DevClockEntity.class);
    }
}
