// Stand-in for the maker's npBase library: the list of open activities, so the app can close them
// all. Written from its callers (NpBaseActivity, the two map activities, MainActivity.closeApp and
// AboutActivity's logout; UpdateAppUtils of the npUpdate stand-in asks for the top one).
package npBase.BaseCommon.base.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    /**
     * Weak references, so activities that never remove themselves are not kept.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public synchronized void putActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next().get();
            if (item == null || item == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * The most recently opened activity that is still alive, or null.
     */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void closeAll() {
        List<WeakReference<Activity>> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (WeakReference<Activity> reference : copy) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
