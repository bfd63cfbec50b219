// Stand-in for the maker's npBase library: phone vibration. Written from its caller
// (BleDataProcessor, when the band looks for the phone, and stops it).
package npBase.BaseCommon.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    private static VibratorUtils instance;
    private final Vibrator vibrator;

    private VibratorUtils(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized VibratorUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VibratorUtils(context);
        }
        return instance;
    }

    /**
     * Vibrator.vibrate(pattern, repeat): repeat is the index to repeat from, -1 for once.
     */
    public void vibrator(long[] pattern, int repeat) {
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * Stops the vibration, e.g. a repeating one.
     */
    public void cancel() {
        vibrator.cancel();
    }
}
