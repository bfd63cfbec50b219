// Stand-in for the maker's npBase library: date formatting and date arithmetic. Written from its
// callers (the history views, DevStepUtil, DevDataBaleUtils, SportHistoryActivity and others).
package npBase.BaseCommon.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String formatDate(String pattern, long millis) {
        return formatDate(pattern, new Date(millis));
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date getTheDayAfterDate(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date getTheMonthAfterDate(Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date getTheHourAfterDate(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    /**
     * Whole calendar days between the two dates, never negative.
     */
    public static int daysBetween(Date a, Date b) {
        Calendar ca = dayStart(a);
        Calendar cb = dayStart(b);
        // Adding the zone offsets keeps a daylight-saving day from counting short.
        long ma = ca.getTimeInMillis() + ca.get(Calendar.ZONE_OFFSET) + ca.get(Calendar.DST_OFFSET);
        long mb = cb.getTimeInMillis() + cb.get(Calendar.ZONE_OFFSET) + cb.get(Calendar.DST_OFFSET);
        return (int) (Math.abs(ma - mb) / (24L * 3600 * 1000));
    }

    /**
     * Epoch seconds of a yyyy-MM-dd date at local midnight; 0 when it does not parse.
     */
    public static long getTimestampWithSecondByDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getAgeFromBirthYear(String birthYear) {
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthYear.trim());
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
