// Stand-in for the maker's npUtils library: music control for the band's music packet, through
// Android's media key events and the music stream volume. Written from its caller (BleDataProcessor).
package npUtils.nopointer.control.media;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

public class MediaControlUtils {

    public static void stop(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_STOP);
    }

    public static void startPause(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void previous(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void nextSong(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void adjustStreamVolume(Context context, boolean raise) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                raise ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    private static void sendKey(Context context, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
