/*
 * Process-wide holder of one ringtone: init must run before getLostPlayUtil returns anything but
 * null, play resolves and caches the alarm ringtone on first use, and stop acts only once play has
 * created it.
 */
package com.draletix.tech.wfit.bleMoudle.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * The find-phone sound: the phone's default alarm sound, played when the band looks for the phone.
 */
public class SoundPlayUtil {

    private static SoundPlayUtil lostPlayUtil;

    private final Context context;
    private Ringtone ringtone;

    private SoundPlayUtil(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Each call builds a new instance, so a ringtone cached by an earlier one is no longer
        // reachable through getLostPlayUtil.
        lostPlayUtil = new SoundPlayUtil(context.getApplicationContext());
    }

    public static SoundPlayUtil getLostPlayUtil() {
        return lostPlayUtil;
    }

    public void play() {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        }
        // getRingtone returns null when no sound can be loaded, and the isPlaying check keeps
        // repeated calls from restarting it.
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void stop() {
        if (ringtone != null) {
            ringtone.stop();
        }
    }
}
