// Stand-in for the maker's npPermission library: its log switch. Written from its callers
// (CfgHelper sets allowE).
package npPermission.nopointer.log;

import android.util.Log;

public class ycPerLog {

    public static boolean allowE = true;

    public static void e(String msg) {
        if (allowE) {
            Log.e("ycPermission", msg);
        }
    }
}
