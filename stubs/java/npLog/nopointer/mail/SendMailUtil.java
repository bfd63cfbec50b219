// Stand-in for the maker's npLog library, mail part. A plain stand-in: the mail server the library
// sends logs to can't be had here, so this keeps the sender account that CfgHelper sets and send
// reports that nothing was sent. Written from its callers (CfgHelper, DebugLogActivity).
package npLog.nopointer.mail;

import android.util.Log;

import java.io.File;

public class SendMailUtil {

    private static String fromAdd;
    private static String fromPsw;

    public static void setFromAdd(String fromAdd) {
        SendMailUtil.fromAdd = fromAdd;
    }

    public static void setFromPsw(String fromPsw) {
        SendMailUtil.fromPsw = fromPsw;
    }

    /**
     * Would mail the file from fromAdd; with no mail server it sends nothing and returns false.
     */
    public static boolean send(File file) {
        Log.e("SendMailUtil", "no mail server: " + file.getName() + " not sent from " + fromAdd);
        return false;
    }
}
