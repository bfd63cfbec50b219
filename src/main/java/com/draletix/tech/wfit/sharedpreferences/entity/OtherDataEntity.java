/*
 * Serializable holder for one long value that starts at zero until setLastWeatherDate stores
 * another; the getter returns it unchanged.
 */
package com.draletix.tech.wfit.sharedpreferences.entity;

import java.io.Serializable;

public class OtherDataEntity implements Serializable {

    //上传天气日期
    private long lastWeatherDate=0;

    //上传天气日期
    public long getLastWeatherDate() {
        return lastWeatherDate;
    }

    //上传天气日期
    public void setLastWeatherDate(long lastWeatherDate) {
        this.lastWeatherDate = lastWeatherDate;
    }
}
