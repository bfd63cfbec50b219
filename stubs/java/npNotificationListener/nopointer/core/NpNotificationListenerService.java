// Stand-in for the maker's npNotificationListener library: the notification listener the system
// binds once the user grants notification access; it hands each posted notification to the
// MsgCallback set on NpNotificationUtilHelper. Declared in the app's manifest.
package npNotificationListener.nopointer.core;

import android.app.Notification;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class NpNotificationListenerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        MsgCallback callback = NpNotificationUtilHelper.getInstance().getMsgCallback();
        // Ongoing notifications (music, downloads) are not messages.
        if (callback == null || sbn.isOngoing()) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        callback.onAppMsgReceive(sbn.getPackageName(), title == null ? "" : title.toString(),
                text == null ? "" : text.toString());
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        if (NpNotificationUtilHelper.getInstance().isKeepAlive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(this, NpNotificationListenerService.class));
        }
    }
}
