// Stand-in for the maker's npPermission library: opens the app's settings page, where the user
// can grant permissions by hand. Written from its caller (WristbandMessageSettingActivity).
package npPermission.nopointer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionPageUtils {

    public static void jumpPermissionPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
