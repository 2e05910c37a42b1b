/*
 * Holds one reminder's configuration: whether it is enabled, its repeat type, seven week-day
 * flags, a day of month and a time. The configuration is stored as a space-separated string under
 * "ReminderInfo" in private SharedPreferences. load and deserialize read it back, and any missing
 * or bad data falls back to createDefault values. nextTrigger and millisUntilNext compute the next
 * firing time from these fields. describe builds a readable summary, and schedule saves the
 * settings before passing them to ReminderWorker.scheduleNext.
 */
package app.reminder;

import andrei.brusentcov.eye_exercises.logic.reminders.ReminderWorker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import app.base.ReminderStrings;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReminderSettings {

    public enum ReminderType {
        EveryDay,
        EveryWeek,
        EveryMonth
    }

    public boolean enabled;
    public ReminderType type;
    /**
     * Seven flags where index 0 maps to Calendar.DAY_OF_WEEK 1 (Sunday) and index 6 to Saturday;
     * upcomingDays, nextTrigger and describe all rely on this offset of one.
     */
    public boolean[] days;
    public int dayOfMonth;
    public int hour, minute;

    /**
     * Inverse of typeToInt: 0, 1 and 2 map to the enum constants, and any other number throws.
     */
    public static ReminderType typeFromInt(int num)
    {
        switch (num) {
            case 0: return ReminderType.EveryDay;
            case 1: return ReminderType.EveryWeek;
            case 2: return ReminderType.EveryMonth;
            default:
                throw new IllegalStateException("Wrong Reminder Type Integer");
        }
    }

    public static int typeStringId(ReminderType type) {
        switch (type) {
            case EveryDay: return ReminderStrings.reminderEveryDay;
            case EveryWeek: return ReminderStrings.reminderEveryWeek;
            case EveryMonth: return ReminderStrings.reminderEveryMonth;
            default:
                return 0;
        }
    }

    public static int typeToInt(ReminderType type) {
        switch (type) {
            case EveryDay: return 0;
            case EveryWeek: return 1;
            case EveryMonth: return 2;
            default:
                return 0;
        }
    }

    /**
     * A missing key yields defaults, and so does any exception during parsing, which is printed
     * and then swallowed.
     */
    public static ReminderSettings load(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("EYE_EXERCISES_PREF", Context.MODE_PRIVATE);
        if (!sp.contains("ReminderInfo")) {
            return createDefault();
        }
        try {
            return deserialize(sp.getString("ReminderInfo", ""));
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return createDefault();
        }
    }

    private void save(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("EYE_EXERCISES_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putString("ReminderInfo", toString());
        edt.apply();
    }

    /**
     * Expects exactly the twelve tokens written by toString, in the same order. Fields are
     * overwritten one by one, so a failure part way through keeps the values parsed so far and
     * defaults for the rest. For example, a string with only five tokens keeps the default days.
     */
    public static ReminderSettings deserialize(String data) {
        ReminderSettings settings = createDefault();
        try {
            String[] d = data.split(" ");
            settings.enabled     = Boolean.parseBoolean(d[0]);
            // Matches the enum name written by toString, such as "EveryWeek", not the integer from
            // typeToInt.
            settings.type        = ReminderType.valueOf(d[1]);
            settings.dayOfMonth  = Integer.parseInt(d[2]);
            settings.hour        = Integer.parseInt(d[3]);
            settings.minute      = Integer.parseInt(d[4]);

            settings.days[0] = Boolean.parseBoolean(d[5]);
            settings.days[1] = Boolean.parseBoolean(d[6]);
            settings.days[2] = Boolean.parseBoolean(d[7]);
            settings.days[3] = Boolean.parseBoolean(d[8]);
            settings.days[4] = Boolean.parseBoolean(d[9]);
            settings.days[5] = Boolean.parseBoolean(d[10]);
            settings.days[6] = Boolean.parseBoolean(d[11]);

        } catch (Throwable ignored) { }
        return settings;
    }

    public static String[] typeNames(Context context) {
        String[] result = new String[3];
        Resources resources = context.getResources();
        result[0] = resources.getString(ReminderStrings.reminderEveryDay);
        result[1] = resources.getString(ReminderStrings.reminderEveryWeek);
        result[2] = resources.getString(ReminderStrings.reminderEveryMonth);
        return result;
    }

    /**
     * Defaults to a daily reminder at 10:20 on day 1 with only Sunday flagged; enabled stays false
     * because it is never set here.
     */
    public static ReminderSettings createDefault() {
        ReminderSettings result = new ReminderSettings();
        result.type = ReminderType.EveryDay;
        result.days = new boolean[7];
        result.days[0] = true;
        result.dayOfMonth = 1;
        result.hour = 10;
        result.minute = 20;
        return result;
    }

    /**
     * Mutates and returns the same calendar. It caps the day at the length of the calendar's
     * current month, so a target of 31 in April becomes 30.
     */
    private Calendar clampDayOfMonth(Calendar calendar, int targetDayOfMonth) {
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int newDayOfMonth = Math.min(maxDays, targetDayOfMonth);
        calendar.set(Calendar.DAY_OF_MONTH, newDayOfMonth);
        return calendar;
    }

    /**
     * The settings are stored before scheduleNext is called, so the saved value matches the one
     * being scheduled.
     */
    public void schedule(Context context, Class<?> classToTrigger) {
        save(context);
        ReminderWorker.scheduleNext(this, context, classToTrigger);
    }

    /**
     * Returns -1 when nextTrigger finds nothing, for example a weekly reminder with no day
     * selected.
     */
    public long millisUntilNext() {
        Date currentDate = new Date();
        Date triggerDate = nextTrigger(currentDate);
        if (triggerDate == null) {
            return -1;
        }
        return triggerDate.getTime() - currentDate.getTime();
    }

    /**
     * Only a time strictly after from counts. A from of exactly 10:20:00.000 with a 10:20 setting
     * therefore moves to the next occurrence.
     */
    public Date nextTrigger(Date from)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (type == ReminderType.EveryDay) {
            // check if it is time today
            Date triggerDate = calendar.getTime();
            if (triggerDate.after(from)) {
                return triggerDate;
            }
            // advance by 1 day
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return calendar.getTime();
        }

        else if (type == ReminderType.EveryWeek) {
            // Days still ahead this week come first and are followed by the days that have already
            // passed, so the first match found is the nearest one.
            ArrayList<Integer> upcomingWeekDays = upcomingDays(from);
            if (upcomingWeekDays.size() == 0) {
                return null; // no day of week is chosen
            }
            // Pass 0 tries each day within the calendar's current week, and pass 1 repeats them
            // seven days later. For example, from Wednesday 12:00 with only Monday set, this
            // week's Monday is before from, so the next Monday is returned.
            for (int week = 0; week <= 1; ++week) {
                for (Integer weekDayIdx: upcomingWeekDays) {
                    // cause Calendar.weekday is 1-based, but upcomingDays uses 0-based array
                    calendar.set(Calendar.DAY_OF_WEEK, weekDayIdx + 1);
                    Date triggerDate = calendar.getTime();
                    if (triggerDate.after(from)) {
                        // that means that we found that day of week when is event happens
                        return triggerDate;
                    }
                }
                calendar.add(Calendar.WEEK_OF_MONTH, 1);
            }
            // no matching day found within two weeks
            return null;
        }

        else if (type == ReminderType.EveryMonth) {
            // Both tries reuse the same calendar object. For example, with dayOfMonth 31 and from
            // on April 30 after the set time, the first try is April 30. Adding a month gives May
            // 30, and clamping sets May 31.
            Calendar firstTry = clampDayOfMonth(calendar, dayOfMonth);
            Date triggerDate = firstTry.getTime();
            if (triggerDate.after(from)) {
                return triggerDate;
            }
            firstTry.add(Calendar.MONTH, 1);
            Calendar nextTry = clampDayOfMonth(firstTry, dayOfMonth);
            return nextTry.getTime();
        }

        return null;
    }

    /**
     * Returns indices in ascending order, from 0 (Sunday) to 6.
     */
    public ArrayList<Integer> selectedDayIndices() {
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i = 0; i < days.length; ++i) {
            if (days[i]) {
                indices.add(i);
            }
        }
        return indices;
    }

    /**
     * Sorts the selected days into those still ahead this week and those that must wait until next
     * week. Today counts as ahead only if the set time is later by whole minutes.
     */
    public ArrayList<Integer> upcomingDays(Date from)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        // 1..7 -> 0..6
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        ArrayList<Integer> indices = selectedDayIndices();

        ArrayList<Integer> upcomingInThisWeekIndices = new ArrayList<>();
        ArrayList<Integer> upcomingInNextWeeksIndices = new ArrayList<>();

        for (int index : indices) {
            if (index < weekDay) {
                // Earlier in the week → push to next week
                upcomingInNextWeeksIndices.add(index);
            }
            else if (index == weekDay) {
                // Seconds are ignored, so at 10:20:30 with a 10:20 setting the times are equal and
                // today goes to next week.
                int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                int timeAfter = hour * 60 + minute;
                if (timeAfter > time) {
                    upcomingInThisWeekIndices.add(index);
                } else {
                    upcomingInNextWeeksIndices.add(index);
                }
            }
            else {
                // Later this week
                upcomingInThisWeekIndices.add(index);
            }
        }

        ArrayList<Integer> upcomingDays = new ArrayList<>();
        upcomingDays.addAll(upcomingInThisWeekIndices);
        upcomingDays.addAll(upcomingInNextWeeksIndices);

        return upcomingDays;
    }

    /**
     * The hour is not padded but the minute is, giving "9:05".
     */
    public String formatTime() {
        return String.format(Locale.ENGLISH, "%d:%02d", hour, minute);
    }

    public boolean noDaysSelected() {
        for (boolean b : days) {
            if (b) return false;
        }
        return true;
    }

    /**
     * Daily and monthly reminders are active whenever enabled; weekly ones also need a flagged
     * day.
     */
    public boolean isActive() {
        if (!enabled) return false;
        // a weekly reminder needs at least one day of week chosen
        return type != ReminderType.EveryWeek ||
                selectedDayIndices().size() != 0;
    }

    public String describe(Context context) {
        StringBuilder builder = new StringBuilder();
        if (!enabled) {
            return "disabled";
        }
        builder.append( context.getString(ReminderSettings.typeStringId(type)) );
        if (type == ReminderSettings.ReminderType.EveryWeek) {
            if (noDaysSelected()) {
                builder.append(", ").append("⚠").append(" ").append("week day is not chosen");
            } else {
                builder.append(",");
            }
            Locale locale = Locale.getDefault();
            DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
            // getShortWeekdays leaves index 0 unused and stores names at the Calendar constants 1
            // to 7, so index - 1 selects the matching flag. A result looks like "<type>, Mon Wed,
            // 10:20".
            String[] shortDayNames = symbols.getShortWeekdays();
            for (int index = 1; index < shortDayNames.length; ++index) {
                if (days[index - 1]) {
                    builder.append(' ').append(shortDayNames[index]);
                }
            }
        }
        if (type == ReminderSettings.ReminderType.EveryMonth) {
            // The day is zero-padded, so 5 appears as "05" followed by the localized label.
            builder.append(", ").append(String.format(Locale.ENGLISH, "%02d", dayOfMonth)).append(' ').append(context.getString(ReminderStrings.monthDayLabel));
        }
        builder.append(", ").append(formatTime());
        return builder.toString();
    }

    @Override
    public String toString() {
        // enabled, type, day of month, hour, minute, seven week-day flags
        try {
            // Writes twelve tokens, such as "false EveryDay 1 10 20 true false false false false
            // false false" for defaults. A null type or a short days array yields an empty string.
            return String.format(Locale.US, "%b %s %d %d %d %b %b %b %b %b %b %b",
                    enabled, type.toString(), dayOfMonth, hour, minute, days[0], days[1], days[2], days[3], days[4], days[5], days[6]);
        } catch (Throwable ignored) {
            return "";
        }
    }
}
