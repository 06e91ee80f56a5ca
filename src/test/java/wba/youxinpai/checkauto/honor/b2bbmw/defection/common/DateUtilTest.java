/*
 * Pins DateUtil.isGreaterFiveYear against today's week number with Monday as first day: week 53
 * six years back is over five years, week 1 four years back is not, this week five years back is
 * not over, and last week is.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilTest {

    /** A tyre is over five years old from five full years after its production week on. */
    @Test
    public void tyreAgeCountsYearsThenWeeks() {
        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.MONDAY);
        int year = now.get(Calendar.YEAR);
        int week = now.get(Calendar.WEEK_OF_YEAR);
        assertTrue(DateUtil.isGreaterFiveYear(53, String.valueOf(year - 6)));
        assertFalse(DateUtil.isGreaterFiveYear(1, String.valueOf(year - 4)));
        assertFalse(DateUtil.isGreaterFiveYear(week, String.valueOf(year - 5)));
        // Skipped in week 1, where week - 1 would be 0.
        if (week > 1) {
            assertTrue(DateUtil.isGreaterFiveYear(week - 1, String.valueOf(year - 5)));
        }
    }
}
