/*
 * Converts an HTTP date string into UTC epoch milliseconds. parse first searches the text for a
 * day-month-year-time group, then for an asctime-style month-day-time-year group. It passes each
 * captured group to a small digit or month-name parser and clamps years from 2038 up. It then
 * builds the result with android.text.format.Time in UTC. Input that matches neither pattern, or
 * has an unknown month name, raises IllegalArgumentException.
 */
package unnamed;

import android.text.format.Time;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpDateParser {
    /*
     * 日-月-年 时间格式，如：dd-MMM-yy HH:mm:ss 或 dd MMM yyyy HH:mm:ss
     */
    private static final Pattern RFC850_PATTERN = Pattern
            .compile("([0-9]{1,2})[- ]([A-Za-z]{3,9})[- ]([0-9]{2,4})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])");

    /* asctime 时间格式，如：MMM dd HH:mm:ss yyyy */
    private static final Pattern ASCTIME_PATTERN = Pattern
            .compile("[ ]([A-Za-z]{3,9})[ ]+([0-9]{1,2})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])[ ]([0-9]{2,4})");

    /**
     * Holds the hour, minute and second that parseTimeOfDay produces and that parse passes to
     * Time.set.
     */
    static class TimeOfDay {
        int hour;
        int minute;
        int second;

        TimeOfDay(int hour, int minute, int second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }
    }

    /**
     * Parse a date/time String formatted according to the HTTP/1.1
     * specification.
     *
     * @param timeString date/time String in the HTTP/1.1 specification format
     * @return milliseconds since January 1, 1970
     * @throws IllegalArgumentException if the given String is malformed
     */
    public static long parse(String timeString) {
        // find() rather than matches() lets the date sit anywhere in the string, so a leading
        // weekday and trailing zone are skipped; "Sun, 06 Nov 1994 08:49:37 GMT" gives day 6,
        // month 10, year 1994, 08:49:37.
        Matcher rfc850Matcher = RFC850_PATTERN.matcher(timeString);
        Matcher ascMatcher = ASCTIME_PATTERN.matcher(timeString);

        // 兼容两种形式的格式化
        int month, day, year;
        TimeOfDay timeOfDay;
        if (rfc850Matcher.find()) {
            day = parseDay(rfc850Matcher.group(1));
            month = parseMonth(rfc850Matcher.group(2));
            year = parseYear(rfc850Matcher.group(3));
            timeOfDay = parseTimeOfDay(rfc850Matcher.group(4));
        } else if (ascMatcher.find()) {
            // The asctime group needs a space before the month; in "Sun Nov  6 08:49:37 1994" the
            // [ ]+ absorbs the double space before a one-digit day.
            month = parseMonth(ascMatcher.group(1));
            day = parseDay(ascMatcher.group(2));
            timeOfDay = parseTimeOfDay(ascMatcher.group(3));
            year = parseYear(ascMatcher.group(4));
        } else {
            throw new IllegalArgumentException();
        }
        if (year >= 2038) {
            // dates from 2038 on are clamped to 1 Jan 2038
            day = 1;
            month = 0;
            year = 2038;
        }

        Time time = new Time(Time.TIMEZONE_UTC);
        // Time.set takes second, minute, hour, day of month, zero-based month, year, so the
        // TimeOfDay fields go in reverse order.
        time.set(timeOfDay.second, timeOfDay.minute, timeOfDay.hour, day, month, year);
        return time.toMillis(false);
    }

    private static int parseDay(String dayString) {
        // The pattern allows only one or two digits here, so subtracting '0' from each char gives
        // its value; "06" becomes 0*10+6 = 6.
        if (dayString.length() == 2) {
            return (dayString.charAt(0) - '0') * 10 + (dayString.charAt(1) - '0');
        } else {
            return dayString.charAt(0) - '0';
        }
    }

    /**
     * Folds the letters into one case-insensitive int so parseMonth can switch on it; "Nov" gives
     * 110+111+118 = 339, the value of the November case.
     */
    private static int monthInvarient(char first, char second, char last) {
        return Character.toLowerCase(first) + Character.toLowerCase(second) + Character.toLowerCase(last);
    }

    private static int parseMonth(String monthString) {
        // Only the first three letters are read, so "November" maps the same as "Nov"; both
        // patterns capture at least three letters.
        char first = monthString.charAt(0);
        char second = monthString.charAt(1);
        char last = monthString.charAt(2);

        switch (monthInvarient(first, second, last)) {
            case 'j' + 'a' + 'n': {
                return 0;
            }
            case 'f' + 'e' + 'b': {
                return 1;
            }
            case 'm' + 'a' + 'r': {
                return 2;
            }
            case 'a' + 'p' + 'r': {
                return 3;
            }
            case 'm' + 'a' + 'y': {
                return 4;
            }
            case 'j' + 'u' + 'n': {
                return 5;
            }
            case 'j' + 'u' + 'l': {
                return 6;
            }
            case 'a' + 'u' + 'g': {
                return 7;
            }
            case 's' + 'e' + 'p': {
                return 8;
            }
            case 'o' + 'c' + 't': {
                return 9;
            }
            case 'n' + 'o' + 'v': {
                return 10;
            }
            case 'd' + 'e' + 'c': {
                return 11;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    private static int parseYear(String yearString) {
        int year;
        // Both patterns capture two to four digits, so parse always reaches one of the first three
        // branches; a three-digit "105" becomes 105+1900 = 2005.
        if (yearString.length() == 2) {
            // only 2 digits: 70-99 -> 1970-1999, 00-69 -> 2000-2069
            int twoDigits = (yearString.charAt(0) - '0') * 10 + (yearString.charAt(1) - '0');
            if (twoDigits >= 70) {
                year = twoDigits + 1900;
            } else {
                year = twoDigits + 2000;
            }
        } else if (yearString.length() == 3) {
            // If we have 3 digits, make sure to add 1900
            year = (yearString.charAt(0) - '0') * 100 + (yearString.charAt(1) - '0') * 10
                    + (yearString.charAt(2) - '0') + 1900;
        } else if (yearString.length() == 4) {
            year = (yearString.charAt(0) - '0') * 1000 + (yearString.charAt(1) - '0') * 100
                    + (yearString.charAt(2) - '0') * 10 + (yearString.charAt(3) - '0');
        } else {
            // default to epoch
            year = 1970;
        }
        return year;
    }

    private static TimeOfDay parseTimeOfDay(String timeString) {
        int currentIndex = 0;
        int hour, minute, second;

        // For "8:49:37" the char after the first digit is ':', so hour stays 8; for "08:49:37" the
        // second digit is folded in as 0*10+8.
        hour = timeString.charAt(currentIndex++) - '0';
        if (timeString.charAt(currentIndex) != ':') {
            hour = hour * 10 + (timeString.charAt(currentIndex++) - '0');
        }
        currentIndex++; // skipping ':'

        // Minute and second are each read as exactly two digits, matching the [0-9][0-9] parts of
        // the patterns.
        minute = (timeString.charAt(currentIndex++) - '0') * 10 + (timeString.charAt(currentIndex++) - '0');
        currentIndex++; // skipping ':'

        second = (timeString.charAt(currentIndex++) - '0') * 10 + (timeString.charAt(currentIndex++) - '0');
        return new TimeOfDay(hour, minute, second);
    }
}
