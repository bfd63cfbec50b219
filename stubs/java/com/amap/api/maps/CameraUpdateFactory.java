// Stand-in for AMap's CameraUpdateFactory (AMap is replaced here by a plain stand-in).
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
