// Stand-in for the maker's npBase library: the location switch, which BLE scanning needs from
// API 23. Written from its caller (AddBandWristbandActivity).
package npBase.BaseCommon.util.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

public class PhoneFunctionUtil {

    /**
     * True when a location provider is on, or below API 23, where scanning does not need it.
     */
    public static boolean isLocationModeOpenWith23(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void jump2LocationSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
