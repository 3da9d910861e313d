package com.melderio.mihome.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text as the app and the server write it: times of day "HH:mm", dates
 * "yyyy-MM-dd", timestamps "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    private static final String TIME = "HH:mm";
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Each call gets its own formatter, because SimpleDateFormat keeps parse state and is not safe
     * to share between threads.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** The time of day now, "HH:mm": the default start of a new time range. */
    public static String getCurrentTime() {
        return format(TIME).format(new Date());
    }

    /** A time of day "HH:mm" (seconds after it are ignored) as a Date; null if it is not one. */
    public static Date parseTime(String time) {
        try {
            // The Date lies on the epoch day in the default time zone, so only its hour and minute
            // mean anything; compare it with other parseTime results, not with dates.
            return format(TIME).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A server timestamp "yyyy-MM-dd HH:mm:ss", or a plain date, as a Date; null if neither. */
    public static Date parseDate(String date) {
        try {
            // The full pattern is tried first. parse reads only a prefix, so the date pattern
            // would also accept a timestamp and silently drop its time.
            return format(DATE_TIME).parse(date);
        } catch (ParseException e) {
            try {
                return format(DATE).parse(date);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    public static String formatDate(long millis) {
        return format(DATE).format(new Date(millis));
    }

    public static String formatDate(Date date) {
        return format(DATE).format(date);
    }

    /** A timestamp "yyyy-MM-dd HH:mm:ss", the form chat messages and their acks carry. */
    public static String formatTime(long millis) {
        return format(DATE_TIME).format(new Date(millis));
    }

    /** The date i days before today, "yyyy-MM-dd" (0 is today). */
    public static String getDateBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        // A negative count gives a future date; Calendar carries across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format(DATE).format(calendar.getTime());
    }

    /**
     * Whole days from the first date to the second (only the "yyyy-MM-dd" part counts), negative
     * when the second is earlier; 0 when either cannot be read.
     */
    public static int getDaysBetween(String from, String to) {
        try {
            long start = format(DATE).parse(from).getTime();
            long end = format(DATE).parse(to).getTime();
            // Rounding rather than truncating absorbs daylight-saving days: two days across a
            // clock change are 47 hours, which is 1.96 days and still gives 2.
            return (int) Math.round((end - start) / (24.0 * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }
}
