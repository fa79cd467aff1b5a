/*
 * Formats the current time: a pattern becomes a default-locale SimpleDateFormat, and the
 * DateFormat overload applies it to now.
 */
package com.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text; util.DateUtil is a separate class.
 */
public class DateUtils {

    /**
     * Each call builds a new format, so no instance is shared between threads.
     */
    public static DateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String formatNow(String pattern) {
        return formatNow(getDateFormat(pattern));
    }

    public static String formatNow(DateFormat format) {
        return format.format(new Date());
    }
}
