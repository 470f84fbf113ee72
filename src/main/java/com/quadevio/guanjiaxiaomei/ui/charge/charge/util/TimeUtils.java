package com.quadevio.guanjiaxiaomei.ui.charge.charge.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the charge screens. Days are written yyyy-MM-dd, moments yyyy-MM-dd HH:mm:ss.
 */
public class TimeUtils {
    private static final String DAY = "yyyy-MM-dd";

    /**
     * 当前时间, e.g. "2020-01-31 08:30:00".
     */
    public static String getTime() {
        // Builds a new SimpleDateFormat on every call because the class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Milliseconds of a day such as "2020-01-31"; throws IllegalArgumentException when it can't be
     * read.
     */
    public static long getTime(String day) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(day).getTime();
        } catch (ParseException e) {
            // Wraps ParseException so callers need no checked catch. The bad text is kept as the
            // message.
            throw new IllegalArgumentException(day, e);
        }
    }

    public static String getDateToString(long time) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date(time));
    }

    /**
     * 1 when the first day is later than the second, -1 when earlier, 0 when the same or either
     * can't be read.
     */
    public static int compare_date(String first, String second) {
        try {
            // Example: "2020-02-01" against "2020-01-31" differs by 86,400,000 ms, giving 1.
            // signum avoids casting the long difference to int.
            return Long.signum(getTime(first) - getTime(second));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
