/*
 * Stores the temperature settings as one TempSettingEntity under a fixed SaveObjectUtils key, so
 * changing any one setting means reading the entity, changing it and saving it back whole; clear
 * saves null.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.sharedpreferences.entity.TempSettingEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 温度设置
 */
public class SharedPrefereceTempSetting {

    /**
     * 保存
     */
    public static void save(TempSettingEntity tempSettingEntity) {
        SaveObjectUtils.setObject("cfg_temp_setting", tempSettingEntity);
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
    public static TempSettingEntity read() {
        return SaveObjectUtils.getObject("cfg_temp_setting", TempSettingEntity.class);
    }
}
