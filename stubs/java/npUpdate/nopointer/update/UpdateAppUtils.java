// Stand-in for the maker's npUpdate library: the app update flow AppUpdate configures. It asks in
// a dialog (warning first when not on Wi-Fi if the config says so), downloads the file at the given
// URL with a progress notification, checks its MD5 when asked (against the server's Content-MD5
// header), then hands it to the system installer. Written from its caller (AppUpdate). The library
// gets no Context from the app, so it uses the top activity the npBase stand-in keeps.
package npUpdate.nopointer.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import npBase.BaseCommon.base.activity.ActivityManager;
import npBase.BaseCommon.util.NpAppBaseUtils;
import npUpdate.nopointer.listener.Md5CheckResultListener;
import npUpdate.nopointer.listener.UpdateDownloadListener;
import npUpdate.nopointer.model.UiConfig;
import npUpdate.nopointer.model.UpdateConfig;

public class UpdateAppUtils {

    private static final UpdateAppUtils instance = new UpdateAppUtils();
    private static final String PREFS = "np_update";
    private static final String KEY_APK = "apk_path";
    private static final String CHANNEL = "np_update";
    private static final int NOTIFY_ID = 0x5A10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();
    private Md5CheckResultListener md5CheckResultListener;
    private UpdateDownloadListener updateDownloadListener;

    private UpdateAppUtils() {
    }

    public static UpdateAppUtils getInstance() {
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setMd5CheckResultListener(Md5CheckResultListener listener) {
        this.md5CheckResultListener = listener;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.updateDownloadListener = listener;
        return this;
    }

    /**
     * Deletes the last downloaded file once its version (or a newer one) is installed.
     */
    public void deleteInstalledApk() {
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String path = prefs.getString(KEY_APK, null);
        if (path == null) {
            return;
        }
        PackageInfo apkInfo = activity.getPackageManager().getPackageArchiveInfo(path, 0);
        if (apkInfo == null || apkInfo.versionCode <= NpAppBaseUtils.getVersionCode(activity)) {
            new File(path).delete();
            prefs.edit().remove(KEY_APK).apply();
        }
    }

    /**
     * Shows the update dialog on the main thread, over the top activity.
     */
    public void update() {
        mainHandler.post(() -> {
            final Activity activity = ActivityManager.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(updateTitle)
                    .setMessage(updateContent)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> confirm(activity))
                    .setNegativeButton(android.R.string.cancel, null);
            if (uiConfig.getUpdateLogoImgRes() != 0) {
                builder.setIcon(uiConfig.getUpdateLogoImgRes());
            }
            builder.show();
        });
    }

    private void confirm(Activity activity) {
        final Context context = activity.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
        if (updateConfig.isCheckWifi() && !wifi) {
            new AlertDialog.Builder(activity)
                    .setMessage("Not on Wi-Fi. Download the update over mobile data?")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> startDownload(context))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            startDownload(context);
        }
    }

    private void startDownload(final Context context) {
        final String url = apkUrl;
        final UpdateConfig config = updateConfig;
        final UpdateDownloadListener listener = updateDownloadListener;
        final Md5CheckResultListener md5Listener = md5CheckResultListener;
        new Thread(() -> {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                        new NotificationChannel(CHANNEL, "Update", NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(config.getNotifyImgRes())
                    .setContentTitle(updateTitle)
                    .setOnlyAlertOnce(true)
                    .setProgress(100, 0, false);
            if (listener != null) {
                mainHandler.post(listener::onStart);
            }
            try {
                File dir = new File(config.getApkSavePath());
                dir.mkdirs();
                String name = config.getApkSaveName();
                File file = new File(dir, name.endsWith(".apk") ? name : name + ".apk");
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                String serverMd5;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    serverMd5 = connection.getHeaderField("Content-MD5");
                    long total = connection.getContentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            md5.update(buffer, 0, count);
                            done += count;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                notificationManager.notify(NOTIFY_ID, notification.setProgress(100, progress, false).build());
                                if (listener != null) {
                                    mainHandler.post(() -> listener.onDownload(progress));
                                }
                            }
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                notificationManager.cancel(NOTIFY_ID);
                if (listener != null) {
                    mainHandler.post(listener::onFinish);
                }
                if (config.isNeedCheckMd5()) {
                    final boolean md5Ok = Base64.encodeToString(md5.digest(), Base64.NO_WRAP).equals(serverMd5);
                    if (md5Listener != null) {
                        mainHandler.post(() -> md5Listener.onResult(md5Ok));
                    }
                    if (!md5Ok) {
                        return;
                    }
                }
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_APK, file.getAbsolutePath()).apply();
                install(context, file);
            } catch (Exception e) {
                notificationManager.cancel(NOTIFY_ID);
                if (listener != null) {
                    mainHandler.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    /**
     * Hands the file to the system installer, through the app's FileProvider from API 24.
     */
    private static void install(Context context, File file) throws PackageManager.NameNotFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = null;
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        authority = provider.authority;
                    }
                }
            }
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
