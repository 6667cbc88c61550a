package com.tmall.mobile.pad.utils;

import java.util.Calendar;

/**
 * Calendar helpers of the order page's date pickers.
 */
public class TMDateUtils {

    public static void setToFirstSecondsOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void setToLastSecondsOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /** Moves the date inside [begin, end] when it lies outside. */
    public static void ensureInRange(Calendar date, Calendar begin, Calendar end) {
        if (date.before(begin)) {
            date.setTimeInMillis(begin.getTimeInMillis());
        } else if (date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
    }

    public static void setDate(Calendar calendar, int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }
}
