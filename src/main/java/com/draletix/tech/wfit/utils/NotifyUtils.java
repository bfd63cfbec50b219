/*
 * Posts a high-priority alert telling the user the device is finding the phone: title and ticker
 * use the app name, the body uses the device_is_fond_phone string, and a raw sound resource is
 * attached. On Android O and later it first registers the find_phone channel, which notifications
 * there require, and the channel's own settings then govern how the alert sounds.
 */
package com.draletix.tech.wfit.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.draletix.tech.wfit.R;

public class NotifyUtils {
    public static void sendFindNotify(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        String notifyTicker = context.getResources().getString(R.string.app_name_main);
        mBuilder.setTicker(notifyTicker);//第一次提示消息的时候显示在通知栏上

        mBuilder.setContentInfo("");
        String title = context.getResources().getString(R.string.app_name_main);
        String content = context.getResources().getString(R.string.device_is_fond_phone);

        mBuilder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher);

        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        mBuilder.setAutoCancel(true);

        // An android.resource URI built from the package name and the raw resource id lets the
        // notification play the bundled sound.
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.find_phone);
        mBuilder.setSound(soundUri);//设置播放的音乐
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("find_phone", title, NotificationManager.IMPORTANCE_HIGH));
            mBuilder.setChannelId("find_phone");
        }
        // Fixed id 1 means a repeated call replaces the previous find-phone notification instead
        // of stacking a new one.
        mNotificationManager.notify(1, mBuilder.build());
    }
}
