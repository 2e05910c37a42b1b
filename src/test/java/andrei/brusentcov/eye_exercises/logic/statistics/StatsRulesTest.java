/*
 * Tests the daily statistics model and its chart data set. Stats.Date packs year, zero-based month
 * and day into one integer ID and unpacks it again, and Stats sums values per day ID.
 * StatsBarDataSet spans a run of days, and the tests check its labels, index-to-date mapping and
 * min/max against today's clock. The last test swaps the default time zone for one with a
 * daylight-saving shift and restores it in a finally block.
 */
package andrei.brusentcov.eye_exercises.logic.statistics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Rules of Stats (day ids, adding up a day) and of StatsBarDataSet (days, labels, min and max). */
@RunWith(RobolectricTestRunner.class)
public class StatsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Calendar months and Stats.Date months are both zero-based, so the Calendar fields pass
     * straight through.
     */
    private static Stats.Date date(Calendar c) {
        return new Stats.Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    @Test
    public void dateIdsGoBothWaysAndAddValueAddsUpADay() {
        // The ID is year*10000 + month*100 + day with a zero-based month. So 2024, 11, 31 gives
        // 20241131, and 20240105 splits back into 2024, 1, 5.
        Stats.Date date = new Stats.Date(2024, 11, 31);
        assertEquals(20241131, date.ID);
        Stats.Date back = new Stats.Date(20240105);
        assertEquals(2024, back.Year);
        assertEquals(1, back.Month);
        assertEquals(5, back.Day);

        Stats stats = new Stats();
        assertEquals(0, stats.GetValue(date));
        stats.AddValue(date, 100);
        // A separate Date object for the same day adds to the same total, so matching goes by ID:
        // 100 + 25 = 125.
        stats.AddValue(new Stats.Date(2024, 11, 31), 25);
        stats.AddValue(new Stats.Date(2025, 0, 1), 7);
        assertEquals(125, stats.GetValue(date));
        assertEquals(7, stats.GetValue(new Stats.Date(20250001)));
    }

    @Test
    public void dataSetRunsFromTheDayAfterTheMinDateToFourDaysPastToday() {
        Calendar today = Calendar.getInstance();
        Stats stats = new Stats();
        // The minimum day is 30 December of last year, and the set starts the day after. Index 0
        // is therefore "12/31" and index 1 is 1 January; labels show a one-based month.
        stats.minDataID = Stats.Date.GetID(today.get(Calendar.YEAR) - 1, 11, 30);
        StatsBarDataSet set = new StatsBarDataSet(stats, context);

        List<String> labels = set.getLabels();
        assertEquals(set.getEntryCount(), labels.size());
        assertEquals("12/31", labels.get(0));
        assertEquals("1/1", labels.get(1));
        Calendar last = daysFromToday(4);
        assertEquals((last.get(Calendar.MONTH) + 1) + "/" + last.get(Calendar.DAY_OF_MONTH), labels.get(labels.size() - 1));
        assertEquals(Stats.Date.GetID(today.get(Calendar.YEAR), 0, 1), set.IndexToDate(1).ID);
        assertEquals(date(last).ID, set.IndexToDate(set.getEntryCount() - 1).ID);
        // The last four entries lie after today, so today sits five from the end.
        assertEquals(date(today).ID, set.IndexToDate(set.getEntryCount() - 5).ID);
    }

    @Test
    public void calcMinMaxTakesTheLargestDayInTheRange() {
        Stats stats = new Stats();
        // With the minimum ten days back, index 0 is nine days ago, index 1 is eight days ago and
        // index 3 is six days ago.
        stats.minDataID = date(daysFromToday(-10)).ID;
        StatsBarDataSet set = new StatsBarDataSet(stats, context);
        stats.AddValue(set.IndexToDate(1), 300);
        stats.AddValue(set.IndexToDate(3), 900);
        stats.AddValue(set.IndexToDate(3), 60);

        // The end index is exclusive. The range 0..3 covers indexes 0 to 2, so only the 300
        // counts; 0..4 adds index 3, which holds 900 + 60 = 960.
        set.calcMinMax(0, 3);
        assertEquals(300f, set.getYMax(), 0);
        set.calcMinMax(0, 4);
        assertEquals(960f, set.getYMax(), 0);
        assertEquals(0f, set.getYMin(), 0);
        assertEquals(960f, set.getEntryForXIndex(3).getVal(), 0);
        // No value was stored from index 4 onward, so the max over that range is 0.
        set.calcMinMax(4, set.getEntryCount());
        assertEquals(0f, set.getYMax(), 0);
    }

    @Test
    public void daylightSavingShiftKeepsEveryDay() {
        TimeZone saved = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.add(Calendar.DAY_OF_MONTH, -2);
        int startMonth = utc.get(Calendar.MONTH), startDay = utc.get(Calendar.DAY_OF_MONTH);
        utc.add(Calendar.DAY_OF_MONTH, 60);
        try {
            // The shift starts at 02:00 two days ago, ends 58 days ahead and moves clocks by one
            // hour, so the span from nine days back to four days ahead crosses its start.
            TimeZone.setDefault(new SimpleTimeZone(0, "Shifted", startMonth, startDay, 0, 7200000,
                    utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 0, 7200000, 3600000));
            Stats stats = new Stats();
            stats.minDataID = date(daysFromToday(-10)).ID;
            StatsBarDataSet set = new StatsBarDataSet(stats, context);
            // Nine days back through four days ahead is 14 days, and the one-hour shift must
            // neither drop nor repeat a day.
            assertEquals(14, set.getEntryCount());
            assertEquals(date(Calendar.getInstance()).ID, set.IndexToDate(set.getEntryCount() - 5).ID);
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
