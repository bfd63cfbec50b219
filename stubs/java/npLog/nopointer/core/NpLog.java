// Stand-in for the maker's npLog library: logcat output plus lines kept in a file per day under the
// folder that initLog names. Written from its callers (MainActivity calls initLog once storage may
// be written; eAndSave comes from BLE and other threads).
package npLog.nopointer.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NpLog {

    private static final String TAG = "NpLog";

    public static boolean allowE = true;

    private static volatile File logDir;
    private static volatile String logPrefix;
    /**
     * One writer thread keeps the lines in order and off the callers' threads.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    /**
     * Files go to external storage/relativeDir, one per day, named filePrefix_yyyy-MM-dd.txt.
     */
    public static void initLog(String relativeDir, String filePrefix) {
        logDir = new File(Environment.getExternalStorageDirectory(), relativeDir);
        logPrefix = filePrefix;
    }

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (allowE) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Logs, and appends a timestamped line to the day's file once initLog has been called.
     */
    public static void eAndSave(final String msg) {
        e(msg);
        final File dir = logDir;
        if (dir == null) {
            return;
        }
        final long time = System.currentTimeMillis();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Date date = new Date(time);
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
                dir.mkdirs();
                try (FileWriter fileWriter = new FileWriter(new File(dir, logPrefix + "_" + day + ".txt"), true)) {
                    fileWriter.write(stamp + " " + msg + "\n");
                } catch (IOException ex) {
                    Log.e(TAG, "log file write failed", ex);
                }
            }
        });
    }
}
