// Stand-in for the maker's npBase library: date helpers. Written from its callers (the month charts
// and the training screens).
package npBase.BaseCommon.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Elapsed time as HH:mm:ss.
     */
    public static String secondToTimeString(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
