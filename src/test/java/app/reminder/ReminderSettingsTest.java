/*
 * Robolectric tests of ReminderSettings values built in memory. The helper of starts from
 * createDefault, whose time the expectations show to be 10:20, and sets enabled, type, day of
 * month and weekday flags, while at builds exact local instants. The cases pin trigger times at
 * day, week and month boundaries, weekday ordering, activity, parsing and the text summary.
 */
package app.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.reminder.ReminderSettings.ReminderType;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of ReminderSettings: next trigger, upcoming days, activity, parsing, description. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {
    static Date at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Months are 1-based here and become Calendar's 0-based field; clear zeroes seconds and
        // milliseconds.
        c.set(year, month - 1, day, hour, minute, 0);
        return c.getTime();
    }

    static ReminderSettings of(ReminderType type, int dayOfMonth, int... weekDays) {
        ReminderSettings s = ReminderSettings.createDefault();
        s.enabled = true;
        s.type = type;
        s.dayOfMonth = dayOfMonth;
        s.days = new boolean[7];
        // Weekday indexes are Calendar day constants minus one: 0 is Sunday, 1 Monday and 6
        // Saturday.
        for (int d : weekDays) s.days[d] = true;
        return s;
    }

    @Test
    public void nextTriggerOfEachType() {
        ReminderSettings daily = of(ReminderType.EveryDay, 1);
        assertEquals(at(2023, 1, 31, 10, 20), daily.nextTrigger(at(2023, 1, 31, 8, 0)));
        // A time exactly at the reminder counts as passed, so 31 January at 10:20 moves to 1
        // February.
        assertEquals(at(2023, 2, 1, 10, 20), daily.nextTrigger(at(2023, 1, 31, 10, 20)));
        assertEquals(at(2023, 2, 1, 10, 20), daily.nextTrigger(at(2023, 1, 31, 23, 0)));

        ReminderSettings weekly = of(ReminderType.EveryWeek, 1, Calendar.MONDAY - 1, Calendar.SATURDAY - 1);
        // 1 February 2023 is a Wednesday: the next trigger is Saturday the 4th, which still counts
        // on that Saturday before 10:20, then Monday the 6th after it.
        assertEquals(at(2023, 2, 4, 10, 20), weekly.nextTrigger(at(2023, 2, 1, 11, 0)));
        assertEquals(at(2023, 2, 4, 10, 20), weekly.nextTrigger(at(2023, 2, 4, 9, 0)));
        assertEquals(at(2023, 2, 6, 10, 20), weekly.nextTrigger(at(2023, 2, 4, 11, 0)));
        assertNull(of(ReminderType.EveryWeek, 1).nextTrigger(at(2023, 2, 4, 11, 0)));

        assertEquals(at(2023, 1, 15, 10, 20), of(ReminderType.EveryMonth, 15).nextTrigger(at(2023, 1, 10, 0, 0)));
        assertEquals(at(2023, 2, 1, 10, 20), of(ReminderType.EveryMonth, 1).nextTrigger(at(2023, 1, 31, 11, 0)));
        ReminderSettings last = of(ReminderType.EveryMonth, 31);
        // Day 31 clamps to the month's last day, so February's trigger is the 28th.
        assertEquals(at(2023, 2, 28, 10, 20), last.nextTrigger(at(2023, 2, 10, 0, 0)));
        assertEquals(at(2023, 2, 28, 10, 20), last.nextTrigger(at(2023, 1, 31, 11, 0)));
        assertEquals(at(2023, 3, 31, 10, 20), last.nextTrigger(at(2023, 2, 28, 11, 0)));
        // At 11:00 on 30 April, April's clamped trigger has passed, so the next is 31 May.
        assertEquals(at(2023, 5, 31, 10, 20), last.nextTrigger(at(2023, 4, 30, 11, 0)));
    }

    @Test
    public void upcomingDaysPutTheRestOfThisWeekFirst() {
        ReminderSettings weekly = of(ReminderType.EveryWeek, 1, 1, 3, 5);
        // Days 1, 3 and 5 are Monday, Wednesday and Friday; after 10:20 on Wednesday the list
        // starts at Friday and wraps, while before that time Wednesday leads.
        assertEquals(Arrays.asList(5, 1, 3), weekly.upcomingDays(at(2023, 2, 1, 11, 0)));
        assertEquals(Arrays.asList(3, 5, 1), weekly.upcomingDays(at(2023, 2, 1, 9, 0)));
    }

    @Test
    public void isActiveNeedsEnabledAndAWeekdayForWeekly() {
        ReminderSettings off = of(ReminderType.EveryDay, 1);
        off.enabled = false;
        assertFalse(off.isActive());
        assertTrue(of(ReminderType.EveryDay, 1).isActive());
        assertTrue(of(ReminderType.EveryMonth, 5).isActive());
        // Weekly without days is inactive, and its missing trigger makes millisUntilNext return
        // -1.
        assertFalse(of(ReminderType.EveryWeek, 1).isActive());
        assertTrue(of(ReminderType.EveryWeek, 1, 6).isActive());
        assertEquals(-1, of(ReminderType.EveryWeek, 1).millisUntilNext());
    }

    @Test
    public void deserializeKeepsDefaultsPastTheFirstBadToken() {
        ReminderSettings full = of(ReminderType.EveryMonth, 12, 2, 4);
        full.hour = 7;
        full.minute = 5;
        ReminderSettings back = ReminderSettings.deserialize(full.toString());
        assertEquals(full.toString(), back.toString());

        // Five tokens set enabled, type, day of month, hour and minute; the absent day flags keep
        // their defaults.
        ReminderSettings shortOne = ReminderSettings.deserialize("true EveryWeek 3 7 5");
        assertTrue(shortOne.enabled);
        assertEquals(ReminderType.EveryWeek, shortOne.type);
        assertEquals(3, shortOne.dayOfMonth);
        assertEquals("7:05", shortOne.formatTime());
        assertArrayEquals(ReminderSettings.createDefault().days, shortOne.days);

        // Parsing stops at the unknown type name: enabled, read first, is kept, while type, day of
        // month and days stay at their defaults despite the valid later tokens.
        ReminderSettings bad = ReminderSettings.deserialize("true Weekly 5 8 0 true true true true true true true");
        assertTrue(bad.enabled);
        assertEquals(ReminderType.EveryDay, bad.type);
        assertEquals(1, bad.dayOfMonth);
        assertArrayEquals(ReminderSettings.createDefault().days, bad.days);
        assertEquals(ReminderSettings.createDefault().toString(), ReminderSettings.deserialize("").toString());
    }

    @Test
    public void describeNamesTypeDaysAndTime() {
        Context ctx = RuntimeEnvironment.getApplication();
        String every = ctx.getString(app.base.ReminderStrings.reminderEveryWeek);
        ReminderSettings off = of(ReminderType.EveryDay, 1);
        off.enabled = false;
        // Disabled settings show the fixed word; otherwise the type label comes first, then day
        // names or a warning for weekly, or the zero-padded day and its label for monthly, then
        // the time.
        assertEquals("disabled", off.describe(ctx));
        assertEquals(ctx.getString(app.base.ReminderStrings.reminderEveryDay) + ", 10:20",
                of(ReminderType.EveryDay, 1).describe(ctx));
        assertEquals(every + ", Mon Fri, 10:20", of(ReminderType.EveryWeek, 1, 1, 5).describe(ctx));
        assertEquals(every + ", ⚠ week day is not chosen, 10:20", of(ReminderType.EveryWeek, 1).describe(ctx));
        assertEquals(ctx.getString(app.base.ReminderStrings.reminderEveryMonth) + ", 05 "
                + ctx.getString(app.base.ReminderStrings.monthDayLabel) + ", 10:20",
                of(ReminderType.EveryMonth, 5).describe(ctx));
    }
}
