/*
 * Checks three helpers: seconds shown as m:ss or h:mm:ss, a date string parsed to epoch
 * milliseconds returned as text, and epoch milliseconds shown as a twelve-hour time.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {
    @Test
    public void formatsDurations() {
        assertEquals("0:07", TimeFormatter.formatDuration(7));
        assertEquals("1:15", TimeFormatter.formatDuration(75));
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds; once there is an hour, minutes and
        // seconds are zero-padded.
        assertEquals("1:02:05", TimeFormatter.formatDuration(3725));
        // 86400 seconds, a full day, gives an empty string.
        assertEquals("", TimeFormatter.formatDuration(86400));
    }

    @Test
    public void parsesUnpaddedFieldsBackToEpochMillis() {
        long expected = new DateTime(2026, 3, 7, 9, 5, 0).getMillis();
        assertEquals(String.valueOf(expected),
                TimeFormatter.formatWithPattern("yyyy-MM-dd HH:mm:ss", "2026-3-7 9:5:0"));
    }

    @Test
    public void formatsTimeOfDayOnATwelveHourClock() {
        String time = String.valueOf(new DateTime(2026, 3, 7, 21, 4).getMillis());
        assertEquals("9:04 PM", TimeFormatter.formatTimeOfDay(time));
    }
}
