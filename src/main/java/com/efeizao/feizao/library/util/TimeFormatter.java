package com.efeizao.feizao.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them (text in DATE_FORMAT, or Unix seconds) and as the app shows them.
 */
public class TimeFormatter {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds of a time text in the given pattern (local time zone); 0 if it can't be read. */
    public static long toMillis(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A record time in Unix seconds (add_time), shown as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000));
    }

    /**
     * A countdown as "[HH:][mm:]ss": minFields is how many units above seconds are shown at
     * least; hours appear when needed. E.g. (65 000, 1) gives "01:05", (3 725 000, 1) "01:02:05".
     */
    public static String formatDuration(long millis, int minFields) {
        long rest = millis / 1000;
        StringBuilder sb = new StringBuilder(String.format(Locale.US, "%02d", rest % 60));
        rest /= 60;
        for (int i = 0; i < 2 && (rest > 0 || i < minFields); i++) {
            sb.insert(0, String.format(Locale.US, "%02d:", i == 0 ? rest % 60 : rest));
            rest /= 60;
        }
        return sb.toString();
    }
}
