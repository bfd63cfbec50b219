// Stand-in for the maker's npBase library: the application base. Written from its caller
// (MainApplication, which sets itself up in initCfgAfterCreate for its main process only).
package npBase.BaseCommon.base.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public abstract class NpBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initCfgAfterCreate();
    }

    protected abstract void initCfgAfterCreate();

    /**
     * The name of the process this runs in; never null.
     */
    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // The kernel's record: the name ends at the first NUL byte.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = Math.max(in.read(buffer), 0);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }
}
