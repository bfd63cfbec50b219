/*
 * Persists the screen-on and heart-rate settings as a single MessageLightScreenHrEntity under one
 * fixed SaveObjectUtils key.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.bleMoudle.bean.MessageLightScreenHrEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 亮屏心率数据
 */
public class SharedPrefereceMessageHrLightScreen {

    /**
     * 保存
     */
    public static void save(MessageLightScreenHrEntity messageLightScreenHrEntity) {
        SaveObjectUtils.setObject("cfg_message_hr_light_screen", messageLightScreenHrEntity);
    }

    /**
     * 清除
     */
    public static void clear() {
        // Clearing stores null under the key rather than removing it, so the next save simply
        // overwrites it.
        save(null);
    }

    /**
     * 读取
     */
    public static MessageLightScreenHrEntity read() {
        return SaveObjectUtils.getObject("cfg_message_hr_light_screen", MessageLightScreenHrEntity.class);
    }

}
