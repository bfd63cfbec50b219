// Stand-in for the maker's npBase library: facts about the app and the phone. Written from its
// callers (AboutActivity, AppUpdate, ResouceUtils).
package npBase.BaseCommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class NpAppBaseUtils {

    /**
     * True on a phone with Google Play, where the app is updated by the store.
     */
    public static boolean isGoogleRom(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
