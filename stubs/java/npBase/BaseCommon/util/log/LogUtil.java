// Stand-in for the maker's npBase library: the app's logcat helper. Written from its callers
// (CfgHelper sets allowE; e, i and eGson are used across the app).
package npBase.BaseCommon.util.log;

import android.util.Log;

import com.google.gson.Gson;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static boolean allowE = true;

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (allowE) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Logs the object as Gson JSON.
     */
    public static void eGson(Object object) {
        if (allowE) {
            Log.e(TAG, new Gson().toJson(object));
        }
    }
}
