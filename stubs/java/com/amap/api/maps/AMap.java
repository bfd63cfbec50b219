// Stand-in for AMap's AMap controller (AMap is replaced here: its map is a native renderer): keeps
// the polylines the MapView draws, the zoom, and the my-location layer, which takes positions
// from Android's LocationManager (GPS provider) at the style's interval and hands them to the
// OnMyLocationChangeListener.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Polyline> polylines = new ArrayList<Polyline>();
    float zoom = 10;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private OnMyLocationChangeListener myLocationChangeListener;
    private Location myLocation;
    private boolean locating;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            mapView.invalidate();
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (locating) {
            setMyLocationEnabled(true);
        }
    }

    /** Starts (or restarts with the style's interval) or stops the GPS updates. */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.removeUpdates(gpsListener);
        locating = false;
        if (enabled) {
            try {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, myLocationStyle.getInterval(), 0f,
                        gpsListener, Looper.getMainLooper());
                locating = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // No location permission or no GPS provider: the layer stays without positions.
            }
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void moveCamera(CameraUpdate update) {
        zoom = update.zoom;
        mapView.invalidate();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    /** The position to mark on the map, or null. */
    Location shownLocation() {
        return myLocationStyle.isMyLocationShowing() && locating ? myLocation : null;
    }
}
