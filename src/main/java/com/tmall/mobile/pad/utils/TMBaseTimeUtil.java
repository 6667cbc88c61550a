package com.tmall.mobile.pad.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as lists show them.
 */
public class TMBaseTimeUtil {

    /**
     * "HH:mm" for a time of today, "yyyy-MM-dd" for an earlier day; "" for no time (0 or less).
     */
    public static CharSequence getDateTimeStr(long time) {
        if (time <= 0) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        boolean today = day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
