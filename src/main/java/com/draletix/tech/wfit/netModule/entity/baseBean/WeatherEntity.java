package com.draletix.tech.wfit.netModule.entity.baseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Weather of a place: the current values, and in recentData one entry per day, today first.
 * Temperatures are whole degrees Celsius as strings; weatherCode is the app's icon index (0-13)
 * and text the weather described in words.
 */
public class WeatherEntity implements Serializable {
    private String temperature;
    private String minTemperature;
    private String maxTemperature;
    private String weatherCode;
    private String text;
    private List<WeatherEntity> recentData;

    public String getTemperature() {
        return temperature;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    /**
     * The weather in words, as the server sent it.
     */
    public String getWeatherByYaHoo() {
        return text;
    }

    public List<WeatherEntity> getRecentData() {
        return recentData;
    }
}
