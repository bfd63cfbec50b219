// Stand-in for the maker's ycnet library (not served): the network log switch. Written from its
// callers (CfgHelper sets allowE).
package ycnet.runchinaup.log;

import android.util.Log;

public class ycNetLog {

    public static boolean allowE = true;

    public static void e(String msg) {
        if (allowE) {
            Log.e("ycNet", msg);
        }
    }
}
