package com.jy.hand.helper;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's time stamps for display. The server sends Unix time in seconds as text,
 * e.g. "1609459200"; values of 11 digits or more are taken as milliseconds. Text that is not a
 * number is returned unchanged by the formatters.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Milliseconds for a time stamp in seconds or milliseconds, or -1 when it is not a number.
     */
    private static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        try {
            long value = Long.parseLong(time.trim());
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String format(String time, String pattern) {
        long millis = toMillis(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Midnight of the day that holds millis.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True when time falls on today's date, so something recorded at time has already happened
     * today. Empty or non-numeric text gives false.
     */
    public static boolean handleDate(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return false;
        }
        return startOfDay(millis) == startOfDay(System.currentTimeMillis());
    }

    /**
     * Relative time for lists: "刚刚" under a minute (or in the future), "n分钟前", "n小时前",
     * "n天前" under 30 days, and the date "yyyy-MM-dd" after that.
     */
    public static String showTime(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Time for the conversation list: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd" earlier this
     * year and "yyyy-MM-dd" before that.
     */
    public static String showTime2(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return time == null ? "" : time;
        }
        Date date = new Date(millis);
        long today = startOfDay(System.currentTimeMillis());
        if (millis >= today) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (millis >= today - DAY) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String timedate(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * "MM-dd HH:mm", for comment times.
     */
    public static String timedate2(String time) {
        return format(time, "MM-dd HH:mm");
    }

    /**
     * The date only, "yyyy-MM-dd".
     */
    public static String timesTwo(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * The date with dots, "yyyy.MM.dd", for date ranges.
     */
    public static String timet(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /**
     * Full time "yyyy-MM-dd HH:mm:ss", for account records.
     */
    public static String time2(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The current time in the time2 format.
     */
    public static String CurrentTime_time2() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Whole calendar days from the date of time to today, e.g. yesterday gives 1. Empty or
     * non-numeric text gives 0.
     */
    public static long testBetweenDays2(String time) {
        long millis = toMillis(time);
        if (millis < 0) {
            return 0;
        }
        return Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(millis)) / (double) DAY);
    }
}
