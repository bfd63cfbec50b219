// Stand-in for the maker's npPermission library: runtime permission checks through Android's own
// API, and the ask dialog the npBase stand-in shows before and after a request. Written from its
// callers (MainActivity, WristbandMessageSettingActivity, NpBaseActivity, NpBaseFragment).
package npPermission.nopointer.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import npPermission.nopointer.log.ycPerLog;

public class YCPermissionRequester {

    /**
     * True when every permission is granted (always true below API 23, as Android grants at install).
     */
    public static boolean hasPermissions(Context context, String... perms) {
        return deniedPermissions(context, perms).isEmpty();
    }

    /**
     * The permissions of perms that are not granted yet.
     */
    public static List<String> deniedPermissions(Context context, String... perms) {
        List<String> denied = new ArrayList<>();
        if (perms != null) {
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(perm);
                }
            }
        }
        ycPerLog.e("denied permissions: " + denied);
        return denied;
    }

    /**
     * A two-button dialog; onSure and onCancel may be null.
     */
    public static void showDialog(Context context, String title, String message, String sureText,
                                  String cancelText, final Runnable onSure, final Runnable onCancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(sureText == null ? context.getString(android.R.string.ok) : sureText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (onSure != null) {
                                    onSure.run();
                                }
                            }
                        })
                .setNegativeButton(cancelText == null ? context.getString(android.R.string.cancel) : cancelText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (onCancel != null) {
                                    onCancel.run();
                                }
                            }
                        })
                .show();
    }
}
