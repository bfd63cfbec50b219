// Stand-in for AMap's CameraUpdate (AMap is replaced here by a plain stand-in): a zoom level to
// move the map to.
package com.amap.api.maps;

public final class CameraUpdate {

    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
