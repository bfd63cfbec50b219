// Stand-in for the maker's npBase library: toasts that may be asked for from any thread. Written
// from its callers (BaseActivity sets the activity; BLE, network and screen code call show).
package npBase.BaseCommon.util.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastHelper {

    private static final ToastHelper toastHelper = new ToastHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef;
    private Context appContext;

    private ToastHelper() {
    }

    public static ToastHelper getToastHelper() {
        return toastHelper;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
    }

    /**
     * Shows on the main thread, with the activity while it lives, else the application.
     */
    public void show(final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef == null ? null : activityRef.get();
                Context context = activity != null && !activity.isFinishing() ? activity : appContext;
                if (context != null) {
                    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
