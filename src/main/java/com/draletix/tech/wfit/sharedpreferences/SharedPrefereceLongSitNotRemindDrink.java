/*
 * Keeps the sedentary, do-not-disturb and drinking reminder settings as one
 * LongSitNotRemindDrinkEntity under a fixed SaveObjectUtils key.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.bleMoudle.bean.LongSitNotRemindDrinkEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 久坐、勿扰、喝水提醒
 */
public class SharedPrefereceLongSitNotRemindDrink {

    /**
     * 保存
     */
    public static void save(LongSitNotRemindDrinkEntity longSitNotRemindDrinkEntity) {
        // read uses the identical key string, so changing it in only one place would leave
        // existing saved settings unreachable.
        SaveObjectUtils.setObject("cfg_long_sit_notremind_draink", longSitNotRemindDrinkEntity);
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
    public static LongSitNotRemindDrinkEntity read() {
        return SaveObjectUtils.getObject("cfg_long_sit_notremind_draink", LongSitNotRemindDrinkEntity.class);
    }
}
