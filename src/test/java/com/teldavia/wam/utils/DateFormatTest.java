/*
 * Checks DateFormat.getTimePosts: under a minute and future times read "now", then whole minutes,
 * hours and days up to a week, after which the locale's short date.
 */
package com.teldavia.wam.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateFormatTest {

    private static final long MINUTE = 60 * 1000L;

    @Test
    public void postTimesAreShortUpToAWeekThenADate() {
        long now = System.currentTimeMillis();
        assertEquals("now", DateFormat.getTimePosts(now - 30 * 1000L));
        assertEquals("now", DateFormat.getTimePosts(now + 5 * MINUTE));
        // Five minutes and 10 ms floors to "5m"; 200 minutes floors to "3h".
        assertEquals("5m", DateFormat.getTimePosts(now - 5 * MINUTE - 10));
        assertEquals("3h", DateFormat.getTimePosts(now - 200 * MINUTE));
        // One minute short of 7 days floors to "6d"; 30 days falls back to a date.
        assertEquals("6d", DateFormat.getTimePosts(now - 7 * 24 * 60 * MINUTE + MINUTE));
        long old = now - 30 * 24 * 60 * MINUTE;
        assertEquals(java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(new Date(old)),
                DateFormat.getTimePosts(old));
    }
}
