/*
 * A mutable holder for a place. NetManager.yahooWeather sends each of its six fields as a query
 * parameter: null strings go as empty values, and coordinates as decimal text.
 */
package com.draletix.tech.wfit.netModule.entity.baseBean;

import java.io.Serializable;

/**
 * A location fix; the weather query is made for it.
 */
public class LocationEntity implements Serializable {
    private String city;
    private String cityCode;
    private String province;
    private String country;
    /**
     * Coordinates default to 0.0, so a fix whose setLat/setLon were never called is sent as "0.0".
     */
    private double lat;
    private double lon;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
