/*
 * Caches the latest WeatherEntity under the fixed key "weather" via SaveObjectUtils; each save
 * replaces the previous entry and clear replaces it with null.
 */
package com.draletix.tech.wfit.sharedpreferences;

import com.draletix.tech.wfit.netModule.entity.baseBean.WeatherEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * 天气信息
 */
public class SharedPrefereceWeather {

    /**
     * 保存
     */
    public static void save(WeatherEntity weatherEntity) {
        SaveObjectUtils.setObject("weather", weatherEntity);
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
    public static WeatherEntity read() {
        return SaveObjectUtils.getObject("weather", WeatherEntity.class);
    }
}
