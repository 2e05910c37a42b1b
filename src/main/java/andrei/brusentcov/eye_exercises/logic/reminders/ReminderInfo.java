/*
 * Describes one reminder: time of day, optional comment, on/off flag and a Monday-first day mask
 * in which null means every day. SetAlarm turns it into one exact alarm per chosen weekday. Each
 * alarm is a broadcast to the given receiver carrying the reminder ID, with request code GetIntID
 * plus the Calendar day constant, so the days don't overwrite each other. SetAlarm checks whether
 * the runtime class is AlarmInfo and passes that flag on to Helper.
 */
package andrei.brusentcov.eye_exercises.logic.reminders;

import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderInfo {

    public long ID;
    public boolean IsTurnedOn;
    public int Hours;
    public int Minutes;
    public String Comment;
    public boolean[] DaysOfTheWeek;

    public String GetTimePresentation() {
        return Helper.getTimeString(Hours, Minutes);
    }

    public String GetDaysPresentation(String[] DaysOfTheWeekShort) {
        // A null array counts as every day, as in IsEveryDay.
        if (DaysOfTheWeek == null)
            return TextUtils.join(", ", DaysOfTheWeekShort);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DaysOfTheWeek.length; i++)
            if (DaysOfTheWeek[i]) {
                sb.append(DaysOfTheWeekShort[i]);
                sb.append(", ");
            }

        // Drops the trailing separator, so a mask with only Monday and Friday set yields the first
        // and fifth short names joined by ", ". An all-false mask gives an empty string.
        return sb.toString().replaceAll(", $", "");
    }

    public boolean IsEveryDay() {
        boolean isEveryDay = DaysOfTheWeek == null;//DaysOfTheWeek isn't initialized - that means IsEveryDay
        if (!isEveryDay) {
            isEveryDay = true;
            for (boolean day : DaysOfTheWeek)
                isEveryDay &= day; //if any day is false then isEveryDay = false
        }

        return isEveryDay;
    }

    public int GetIntID() {
        // Long.hashCode XORs the high and low 32 bits, so any ID from 0 to 2^31-1 maps to itself.
        return ((Long)ID).hashCode();
    }

    public int MinutesFromTheStartOfTheDay() {
        return Hours*60 + Minutes;
    }




    public void SetAlarm(AlarmManager alarmMgr, Context con, Class<? extends BroadcastReceiver> receiverClass) {
        if (IsTurnedOn) {
            Intent alarmIntent = new Intent(con.getApplicationContext(), receiverClass);
            alarmIntent.putExtra("andrei.brusentcov.eye_exercises.free.reminder_id", ID);

            // Starts from today at the reminder's hour and minute with zero seconds; milliseconds
            // keep their current value.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, Hours);
            c.set(Calendar.MINUTE, Minutes);
            c.set(Calendar.SECOND, 0);

            ArrayList<Integer> days = GetDaysOfTheWeekIntegerPresentation();

            for (int day : days) {
                Calendar cNew = (Calendar) c.clone();

                // Days earlier in the week than today fall on next week
                int dayOfTheWeek = c.get(Calendar.DAY_OF_WEEK);
                // Worked example: today is Wednesday (4) and the target is Monday (2); since 4 > 2
                // a week is added first, so setting Monday lands on next week's Monday instead of
                // the one just past.
                if (dayOfTheWeek > day) {
                    cNew.add(Calendar.DATE, 7);
                }
                cNew.set(Calendar.DAY_OF_WEEK, day);

                // A slot earlier today, or in the past, moves to next week.
                if (cNew.getTimeInMillis() <= System.currentTimeMillis())
                    cNew.add(Calendar.DATE, 7);
                // day is a Calendar constant from 1 to 7, so each weekday gets its own request
                // code and PendingIntent. FLAG_UPDATE_CURRENT replaces the extras when a reminder
                // is scheduled again.
                PendingIntent pi = PendingIntent.getBroadcast(con.getApplicationContext(), GetIntID()+day, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Exact class comparison: only instances whose class is AlarmInfo itself count as
                // alarms.
                boolean isAlarm = this.getClass().equals(AlarmInfo.class);

                Helper.SetAlarmExact(alarmMgr, cNew, pi, isAlarm);
            }
        }
    }

    // Maps DaysOfTheWeek (Monday first) to Calendar day-of-week constants
    protected ArrayList<Integer> GetDaysOfTheWeekIntegerPresentation() {
        ArrayList<Integer> result = new ArrayList<>();

        // When every day applies, including a null mask, the mask is never indexed. Otherwise it
        // must hold at least seven entries.
        boolean isAllDays = IsEveryDay();

        if (isAllDays || DaysOfTheWeek[0])
            result.add(Calendar.MONDAY);
        if (isAllDays || DaysOfTheWeek[1])
            result.add(Calendar.TUESDAY);
        if (isAllDays || DaysOfTheWeek[2])
            result.add(Calendar.WEDNESDAY);
        if (isAllDays || DaysOfTheWeek[3])
            result.add(Calendar.THURSDAY);
        if (isAllDays || DaysOfTheWeek[4])
            result.add(Calendar.FRIDAY);
        if (isAllDays || DaysOfTheWeek[5])
            result.add(Calendar.SATURDAY);
        if (isAllDays || DaysOfTheWeek[6])
            result.add(Calendar.SUNDAY);

        return result;
    }
}
