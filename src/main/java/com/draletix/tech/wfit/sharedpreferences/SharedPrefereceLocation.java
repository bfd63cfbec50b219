/*
 * Caches the last LocationEntity under one fixed SaveObjectUtils key, so each save replaces the
 * previous location; save, clear and read all share that key, and clear simply saves null.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.netModule.entity.baseBean.LocationEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 位置信息
 */
public class SharedPrefereceLocation {

    /**
     * 保存
     */
    public static void save(LocationEntity locationEntity) {
        SaveObjectUtils.setObject("cfg_last_location", locationEntity);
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
    public static LocationEntity read() {
        return SaveObjectUtils.getObject("cfg_last_location", LocationEntity.class);
    }
}
