// Stand-in for AMap's UiSettings (AMap is replaced here by a plain stand-in): the plain map has no
// my-location button, so the setting is only kept.
package com.amap.api.maps;

public class UiSettings {

    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
