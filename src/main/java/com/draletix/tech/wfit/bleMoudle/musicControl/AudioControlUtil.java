/*
 * Eagerly created singleton holding the system AudioManager; the field stays null until init is
 * called.
 */
package com.draletix.tech.wfit.bleMoudle.musicControl;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio manager for the band's music keys.
 */
public class AudioControlUtil {

    private static final AudioControlUtil instance = new AudioControlUtil();

    private AudioManager audioManager;

    private AudioControlUtil() {
    }

    public static AudioControlUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Going through the application context keeps this process-wide singleton from holding on
        // to an activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
