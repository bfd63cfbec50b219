// Stand-in for AMap's MyLocationStyle (AMap is replaced here by a plain stand-in): how often the
// my-location layer updates, and whether the position is drawn. The colours and the type are
// kept but do not change the plain map.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval = 1000;
    private int strokeColor;
    private int radiusFillColor;
    private int myLocationType;
    private boolean showMyLocation = true;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
