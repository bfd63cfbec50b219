// Stand-in for AMap's AMapLocationClient (the served client is a remote service and its
// constructor throws a checked exception): reports the positions Android's LocationManager gives
// from the GPS provider, at the option's interval, to the AMapLocationListener on the main thread.
// Each fix is first looked up with a Geocoder (when one is present) off the main thread for its
// place names. Without permission or GPS provider nothing is reported.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AMapLocationClient {

    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "geocoder");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final LocationManager locationManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            GEOCODER.execute(new Runnable() {
                @Override
                public void run() {
                    final AMapLocation result = new AMapLocation(location, place(location));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (started && listener != null) {
                                listener.onLocationChanged(result);
                            }
                        }
                    });
                }
            });
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f,
                    gpsListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // No location permission or no GPS provider: nothing is reported.
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    private Address place(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> places = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return places == null || places.isEmpty() ? null : places.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
