// Stand-in for AMap's AMapLocationListener (AMap's location client is replaced here): gets each
// position the AMapLocationClient reports.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
