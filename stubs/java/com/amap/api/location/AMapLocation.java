// Stand-in for AMap's AMapLocation (AMap's location client is replaced here): an Android Location
// with an error code (0 = a usable fix) and the place names a Geocoder found for it (null when
// none was found).
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String address;
    private String city;
    private String cityCode;
    private String province;
    private String country;

    public AMapLocation(Location location, Address place) {
        super(location);
        if (place != null) {
            address = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
            city = place.getLocality();
            cityCode = place.getPostalCode();
            province = place.getAdminArea();
            country = place.getCountryName();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }
}
