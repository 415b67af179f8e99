/*
 * Turns timestamps into display strings. getRelativeTime accepts epoch seconds or milliseconds and
 * returns an English phrase such as "5 minutes ago" for recent times, or a date built by
 * formatDate for older ones. formatDate formats a millisecond value given as a decimal string, in
 * the device's default time zone.
 */
package worldcup2019.cricket.livescore.time;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

public class TimeFormatter {

    private static final long MINUTE_MILLIS = 60000L;
    private static final long HOUR_MILLIS = 3600000L;
    private static final long DAY_MILLIS = 86400000L;

    public static String getRelativeTime(long ms) {


        // Values below 13 digits are taken as seconds
        if (ms < 1000000000000L) {
            // 1500000000 has 10 digits and becomes 1500000000000 ms.
            ms = ms * 1000;
        }

        long now = System.currentTimeMillis();
        if (ms > now || ms <= 0) {
            // Future and non-positive times give null, so callers must handle a null result.
            return null;
        }
        long diff = now - ms;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Integer division rounds down: 330000 ms, 5.5 minutes, gives "5 minutes ago".
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            // Also rounds down: 9000000 ms, 150 minutes, gives "2 hours ago".
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else if (diff < 30 * DAY_MILLIS) {
            return formatDate("dd MMM", String.valueOf(ms));
        } else {
            return formatDate("dd MMM yyyy", String.valueOf(ms));
        }
    }

    public static String formatDate(String format, String time) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // The string must be a decimal long, or parseLong throws NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(time));
        return android.text.format.DateFormat.format(format, calendar).toString();
    }

}
