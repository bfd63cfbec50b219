package com.draletix.tech.wfit.keepAlive;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU running in the background (a partial wake lock) so the band link and its
 * reconnects go on while the screen is off. startKeep may be called again and again.
 */
public class KeepHelper {

    private static final KeepHelper instance = new KeepHelper();

    private PowerManager.WakeLock wakeLock;

    private KeepHelper() {
    }

    public static KeepHelper getInstance() {
        return instance;
    }

    public void startKeep(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wfit:keep");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public void stopKeep() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
