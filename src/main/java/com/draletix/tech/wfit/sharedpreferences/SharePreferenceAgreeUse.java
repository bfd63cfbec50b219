/*
 * Stores and loads one AgreeEntity through SaveObjectUtils under a single fixed key; read and save
 * must keep using the same key string.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.sharedpreferences.entity.AgreeEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 更新用户协议与隐私协议
 */
public class SharePreferenceAgreeUse {

    /**
     * 获取
     */
    public static AgreeEntity read() {
        return SaveObjectUtils.getObject("last_use_for_update", AgreeEntity.class);
    }

    /**
     * 保存
     */
    public static void save(AgreeEntity agreeEntity) {
        SaveObjectUtils.setObject("last_use_for_update", agreeEntity);
    }

    /**
     * 清空
     */
    public static void clearAll() {
        // Clearing writes null under the key rather than deleting it.
        save(null);
    }
}
