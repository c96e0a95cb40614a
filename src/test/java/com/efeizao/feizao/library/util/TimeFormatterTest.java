/*
 * Checks that TimeFormatter parses server date strings into local epoch milliseconds, with empty
 * or null text giving 0. It also checks that Unix seconds are formatted to the minute, and that
 * countdowns get an hour field only from one hour up.
 */
package com.efeizao.feizao.library.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    @Test
    public void parsesServerTimesAndFormatsRecordTimes() {
        Calendar local = Calendar.getInstance();
        // Clearing zeroes the milliseconds, so the expected value matches a parse that carries
        // only whole seconds.
        local.clear();
        local.set(2018, Calendar.JANUARY, 2, 3, 4, 5);
        // MainActivity: sign-in reset time and week/month card times
        assertEquals(local.getTimeInMillis(), TimeFormatter.toMillis("2018-01-02 03:04:05", TimeFormatter.DATE_FORMAT));
        assertEquals(0, TimeFormatter.toMillis("", TimeFormatter.DATE_FORMAT));
        assertEquals(0, TimeFormatter.toMillis(null, TimeFormatter.DATE_FORMAT));
        // add_time of win records and mails, in Unix seconds
        assertEquals("2018-01-02 03:04", TimeFormatter.formatTime(local.getTimeInMillis() / 1000));
    }

    @Test
    public void formatsQuizCountdown() {
        assertEquals("00:05", TimeFormatter.formatDuration(5000, 1));
        assertEquals("01:05", TimeFormatter.formatDuration(65 * 1000L, 1));
        // 3725 s is 1 h 2 min 5 s, so an hour field appears; 65 s stays as mm:ss.
        assertEquals("01:02:05", TimeFormatter.formatDuration(3725 * 1000L, 1));
    }
}
