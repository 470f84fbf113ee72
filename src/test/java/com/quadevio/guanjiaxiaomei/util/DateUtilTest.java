/*
 * Checks DateUtil's date arithmetic on fixed dates: shifting days in either direction across a
 * month end, the day margin between two dates and the same-month test.
 */
package com.quadevio.guanjiaxiaomei.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void daysBeforeAndAfterRollOverMonthEnds() {
        // Month 10, day 30 plus 3 days gives 2016-11-02, and month 10, day 3 minus 5 days gives
        // 2016-09-28, so months count from 1. The result's text ends in a space.
        assertEquals("2016-11-02 ", DateUtil.getBeforeOrAfterDate(false, 2016, 10, 30, 3).toString());
        assertEquals("2016-09-28 ", DateUtil.getBeforeOrAfterDate(true, 2016, 10, 3, 5).toString());
    }

    @Test
    public void sameMonthNeedsTheMonthAndAtMostThirtyOneDays() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // From 10 to 13 October is a margin of 3 days. The 1st to the 31st counts as one month,
        // but dates that cross into November do not.
        assertEquals(3, DateUtil.margin(format, "2016-10-10", "2016-10-13"));
        assertTrue(DateUtil.isMonth(format, "2016-10-01", "2016-10-31"));
        assertFalse(DateUtil.isMonth(format, "2016-10-31", "2016-11-01"));
    }
}
