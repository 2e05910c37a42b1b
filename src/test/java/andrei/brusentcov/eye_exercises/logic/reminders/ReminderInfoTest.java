/*
 * Checks how a ReminderInfo renders its days and time, what SetAlarm puts into Robolectric's
 * shadow AlarmManager, and how Helper.AddReminderToCollection orders and deduplicates a list.
 * Every reminder is built through the info helper, so each one starts switched on. The alarm test
 * switches one reminder off to show that it schedules nothing.
 */
package andrei.brusentcov.eye_exercises.logic.reminders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;

/** Rules of ReminderInfo and of Helper.AddReminderToCollection. */
@RunWith(RobolectricTestRunner.class)
public class ReminderInfoTest {

    /**
     * Passing no days leaves DaysOfTheWeek null, and the day tests below expect null to read as
     * every day of the week.
     */
    static ReminderInfo info(long id, int h, int m, boolean... days) {
        ReminderInfo r = new ReminderInfo();
        r.ID = id;
        r.Hours = h;
        r.Minutes = m;
        r.IsTurnedOn = true;
        r.DaysOfTheWeek = days.length == 0 ? null : days;
        return r;
    }

    @Test
    public void daysTextAndEveryDay() {
        String[] names = {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};
        // Days are joined in list order with ", ", so true at positions 0, 2 and 6 gives "Mo, We,
        // Su", and no true day gives an empty string.
        assertEquals("Mo, We, Su", info(1, 0, 0, true, false, true, false, false, false, true).GetDaysPresentation(names));
        assertEquals("", info(1, 0, 0, false, false, false, false, false, false, false).GetDaysPresentation(names));
        assertEquals("Mo, Tu, We, Th, Fr, Sa, Su", info(1, 0, 0).GetDaysPresentation(names));
        assertTrue(info(1, 0, 0).IsEveryDay());
        assertTrue(info(1, 0, 0, true, true, true, true, true, true, true).IsEveryDay());
        assertFalse(info(1, 0, 0, true, true, true, true, true, true, false).IsEveryDay());
        assertEquals("07:05", info(1, 7, 5).GetTimePresentation());
    }

    /** Every day at 00:00: today's slot is past and moves to next week, as do earlier weekdays; code = id + day, alarms +3000. */
    @Test
    public void setAlarmWrapsSkipsPastAndCodesByDay() {
        Context c = RuntimeEnvironment.getApplication();
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        ReminderInfo off = info(9, 0, 0);
        off.IsTurnedOn = false;
        AlarmInfo alarm = new AlarmInfo();
        alarm.ID = (1L << 32) + 7;
        alarm.IsTurnedOn = true;
        long before = System.currentTimeMillis();
        off.SetAlarm(am, c, ReminderReceiver.class);
        info(5, 0, 0).SetAlarm(am, c, ReminderReceiver.class);
        alarm.SetAlarm(am, c, ReminderReceiver.class);
        long after = System.currentTimeMillis();

        Set<Integer> codes = new HashSet<>();
        Calendar t = Calendar.getInstance();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            int code = shadowOf(a.operation).getRequestCode();
            t.setTimeInMillis(a.getTriggerAtMs());
            // A trigger strictly after the start excludes today's already passed midnight, and the
            // upper bound keeps every slot within one week.
            assertTrue(a.getTriggerAtMs() > before && a.getTriggerAtMs() < after + 7 * 24 * 3600_000L);
            assertEquals(0, t.get(Calendar.HOUR_OF_DAY) * 60 + t.get(Calendar.MINUTE));
            // A reminder code minus the trigger's Calendar.DAY_OF_WEEK must be 5, its ID, and an
            // alarm code must give 3006. For a Sunday trigger (day 1), the reminder carries code 6
            // and the alarm 3007. The switched-off reminder, ID 9, would give 9 here, so it must
            // schedule nothing.
            assertEquals(code < 3000 ? 5 : 3006, code - t.get(Calendar.DAY_OF_WEEK));
            codes.add(code);
        }
        // Seven weekdays for each of the two switched-on items make 14 distinct request codes.
        assertEquals(14, codes.size());
        assertNotNull(am.getNextAlarmClock());
    }

    @Test
    public void addKeepsTimeOrderAndOneEntryPerId() {
        ArrayList<ReminderInfo> list = new ArrayList<>();
        Helper.AddReminderToCollection(info(1, 8, 0), list);
        Helper.AddReminderToCollection(info(2, 12, 0), list);
        Helper.AddReminderToCollection(info(3, 10, 0), list);
        Helper.AddReminderToCollection(info(4, 12, 0), list);
        // Re-adding ID 1 at 13:00 replaces its 8:00 entry. IDs 2 and 4 share 12:00 and keep their
        // insertion order, so the list reads 3 (10:00), 2, 4, 1 (13:00).
        Helper.AddReminderToCollection(info(1, 13, 0), list);
        long[] ids = new long[list.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = list.get(i).ID;
        assertArrayEquals(new long[]{3, 2, 4, 1}, ids);
    }
}
