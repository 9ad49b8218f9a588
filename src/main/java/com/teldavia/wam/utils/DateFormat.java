package com.teldavia.wam.utils;

import java.util.Date;

/**
 * Short time labels for posts, in the compact style of StringUtils.getFormattedDistance.
 */
public class DateFormat {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long WEEK = 7 * DAY;

    /**
     * How long ago a post was written: "now" under a minute (a time ahead of the device clock
     * too), then whole minutes, hours or days such as "5m", "3h" or "2d", and from a week on the
     * date in the device's short format.
     *
     * @param time creation time in milliseconds
     */
    public static String getTimePosts(long time) {
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < MINUTE) {
            return "now";
        } else if (elapsed < HOUR) {
            return elapsed / MINUTE + "m";
        } else if (elapsed < DAY) {
            return elapsed / HOUR + "h";
        } else if (elapsed < WEEK) {
            return elapsed / DAY + "d";
        }
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new Date(time));
    }
}
