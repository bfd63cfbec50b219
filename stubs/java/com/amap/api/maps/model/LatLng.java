// Stand-in for AMap's LatLng (AMap is replaced here: its map is a native renderer and its location
// client a remote service): a latitude/longitude pair in degrees. Only these two instance fields,
// so Gson round-trips it.
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
