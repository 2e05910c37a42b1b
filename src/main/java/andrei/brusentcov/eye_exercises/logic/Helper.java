/*
 * Static helpers that keep no state of their own: a screen-size test used to lock phones to
 * portrait, two time formatters, reminder-list upkeep, alarm scheduling and cancelling through
 * AlarmManager, Gson persistence in SharedPreferences, opening store links and apps, lock-screen
 * window flags, and a clock-based choice of ExerciseType. Callers pass reminder lists in, and
 * those lists are changed in place. A scheduled broadcast can only be cancelled by rebuilding a
 * PendingIntent with the same receiver class and request code that created it.
 */
package andrei.brusentcov.eye_exercises.logic;

import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;
import andrei.brusentcov.eye_exercises.logic.alarms.AlarmReceiver;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderReceiver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

public class Helper {
    /**
     * A diagonal of 6 inches or more counts as a tablet, using pixels divided by physical dpi on
     * each axis. For example, 1080 by 1920 pixels at 440 dpi gives about 2.45 by 4.36 inches, a
     * diagonal near 5.0, so a phone. Any failure also reads as a phone.
     */
    public static boolean isTablet(Context c) {
        try {
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            return size >= 6;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void DisallowLanscapeForPhones(Activity a) {
        if (!isTablet(a)) {
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Zero-pads minutes and seconds, and leaves out the minutes part when it is zero unless
     * showZeros is set. So 125 gives "02:05", and 45 gives "45" or "00:45". Minutes are not folded
     * into hours, so 3725 gives "62:05". Negative input gives an empty string.
     */
    public static String getTimeString(int seconds, boolean showZeros) {
        int m, s;
        if (seconds < 0) return "";
        m = seconds / 60;
        s = seconds % 60;
        String result = "";

        String sMinutes, sSeconds;

        if (m < 10)
            sMinutes = "0" + m;
        else
            sMinutes = Integer.toString(m);
        if (s < 10)
            sSeconds = "0" + s;
        else
            sSeconds = Integer.toString(s);

        if (m != 0)
            result += sMinutes + ":";
        else if (showZeros)
            result += "00:";

        result += sSeconds;

        return result;
    }

    /**
     * Pads each part to two digits and checks no range: 9 and 5 give "09:05", while 123 stays
     * "123".
     */
    public static String getTimeString(int hours, int minutes) {
        StringBuilder sb = new StringBuilder();
        if (hours < 10)
            sb.append('0');
        sb.append(Integer.toString(hours));
        sb.append(':');
        if (minutes < 10)
            sb.append('0');
        sb.append(Integer.toString(minutes));
        return sb.toString();
    }

    /**
     * Any failure, such as a missing vibrator service, is swallowed, so a vibration never throws
     * to the caller.
     */
    public static void Vibrate(int milliseconds, Context c) {
        try {
            Vibrator vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(milliseconds);
        } catch (Throwable e) {
        }
    }

    /**
     * Scans in order and returns the first reminder with a matching ID, or null. The unchecked
     * cast means a wrong element type fails only when it is read.
     */
    public static ReminderInfo FindReminderById(long id, ArrayList<?> reminders) {
        final ArrayList<ReminderInfo> reminders_temp = (ArrayList<ReminderInfo>) reminders;
        for (int i = 0; i < reminders.size(); i++)
            if (reminders_temp.get(i).ID == id) return reminders_temp.get(i);

        return null;
    }

    public static void ScheduleAllReminders(final Context c, ArrayList<?> reminders, Class<? extends BroadcastReceiver> receiverClass) {
        final ArrayList<ReminderInfo> reminders_temp = (ArrayList<ReminderInfo>) reminders;
        final AlarmManager alarmManger = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        for (ReminderInfo info : reminders_temp) {
            info.SetAlarm(alarmManger, c, receiverClass);
        }
    }

    /**
     * Sets one broadcast a week from now through SetAlarmExact with isAlarm false.
     */
    public static void ScheduleWeekAfterUseReminder(final Context con, Class<? extends BroadcastReceiver> receiverClass) {
        Intent alarmIntent = new Intent(con, receiverClass);
        final Calendar time_calendar = Calendar.getInstance();
        time_calendar.setTimeInMillis(System.currentTimeMillis());
        time_calendar.add(Calendar.WEEK_OF_MONTH, 1);
        final AlarmManager alarmManger = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
        // The fixed request code with FLAG_UPDATE_CURRENT yields an equal PendingIntent on each
        // call for the same receiver class. AlarmManager replaces an alarm set with an equal
        // PendingIntent, so repeated calls move this reminder forward instead of adding another.
        final PendingIntent pIntent = PendingIntent.getBroadcast(con, 331029344, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        SetAlarmExact(alarmManger, time_calendar, pIntent, false);
    }

    /**
     * On API 21 and later with isAlarm, uses setAlarmClock, with pIntent also serving as the shown
     * intent. Otherwise it uses setExact on API 19 and later, where plain set may be deferred, and
     * plain set on older versions.
     */
    public static void SetAlarmExact(AlarmManager manager, Calendar time_calendar, PendingIntent pIntent, boolean isAlarm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isAlarm) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(time_calendar.getTimeInMillis(), pIntent);
            manager.setAlarmClock(alarmClockInfo, pIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, time_calendar.getTimeInMillis(), pIntent);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, time_calendar.getTimeInMillis(), pIntent);
        }
    }

    /**
     * Drops entries with the new reminder's ID, then inserts it before the first entry with a
     * strictly later MinutesFromTheStartOfTheDay. With times 60 and 120, a new 90 goes to index 1
     * and a new 60 goes after the old 60. With no later entry, including an empty list, it goes
     * last.
     */
    public static void AddReminderToCollection(Object info, ArrayList<?> reminders) {
        ReminderInfo infoObj = (ReminderInfo) info;
        for (int i = 0; i < reminders.size(); i++) {
            ReminderInfo obj = ((ReminderInfo) reminders.get(i));
            if (obj.ID == infoObj.ID)
                reminders.remove(i);
        }
        final ArrayList<ReminderInfo> reminders_temp = (ArrayList<ReminderInfo>) reminders;
        for (int i = 0; i < reminders.size(); i++) {
            final ReminderInfo obj = reminders_temp.get(i);
            if (obj.MinutesFromTheStartOfTheDay() > ((ReminderInfo) info).MinutesFromTheStartOfTheDay()) {
                reminders_temp.add(i, infoObj);
                return;
            }
        }

        reminders_temp.add(infoObj);
    }

    /**
     * commit writes synchronously, so the JSON is stored under key before this returns.
     */
    public static void SaveObject(Activity a, Object o, String prefNAme, String key) {
        SharedPreferences preferences = a.getSharedPreferences(
                prefNAme,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        editor.putString(key, gson.toJson(o));
        editor.commit();
    }

    /**
     * Returns defaultObj unchanged when key is absent; otherwise returns a new object parsed from
     * the stored JSON as cl.
     */
    public static Object LoadObject(Context c, Object defaultObj, String prefNAme, String key, Class<?> cl) {
        SharedPreferences preferences = c.getSharedPreferences(
                prefNAme,
                Context.MODE_PRIVATE);
        String gsonString = preferences.getString(key, null);
        if (gsonString != null) {
            Gson gson = new Gson();
            defaultObj = gson.fromJson(gsonString, cl);
        }
        return defaultObj;
    }

    /**
     * Returns false only for a null info. Turning off clears the flag and cancels pending
     * broadcasts, choosing AlarmReceiver only when info's class is exactly AlarmInfo. Turning on
     * just sets the flag and schedules nothing. Nothing is saved here.
     */
    public static boolean UpdateIsTurnedOn(Context c, boolean isTurnedOn, ReminderInfo info) {
        if (info == null) return false;

        info.IsTurnedOn = isTurnedOn;
        if (!isTurnedOn) {
            Helper.CancelReminder(c, info.getClass().equals(AlarmInfo.class), info);
        }
        return true;
    }

    public static boolean IsAppInstalled(String packageName, Context c) {
        PackageManager pm = c.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The order is the order OpenAppLink tries them: the market scheme first, then the https web
     * page, then http.
     */
    public static String[] getAppLinks(String AppId) {
        ArrayList<String> links = new ArrayList<>();
        links.add("market://details?id=" + AppId);
        links.add("https://play.google.com/store/apps/details?id=" + AppId);
        links.add("http://play.google.com/store/apps/details?id=" + AppId);

        String[] result = new String[links.size()];
        return links.toArray(result);
    }

    public static Throwable OpenLinkSafe(String url, Context c) {
        try {
            OpenLink(url, c);
            return null;
        } catch (Throwable e) {
            return e;
        }
    }

    /**
     * startActivity throws when no app handles the URL, and OpenLinkSafe turns that into a return
     * value.
     */
    public static void OpenLink(String url, Context c) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        c.startActivity(intent);
    }

    /**
     * Any failure is ignored, including a package with no launch intent, where startActivity
     * receives null.
     */
    public static void OpenApp(Context c, String appID) {
        Intent LaunchIntent = null;
        try {
            LaunchIntent = c.getPackageManager().getLaunchIntentForPackage(appID);
            c.startActivity(LaunchIntent);
        } catch (Throwable e) {

        }
    }

    /**
     * The mask and the flags are the same five bits, so all five are switched on and no other flag
     * changes.
     */
    public static void SetWindowWakeFlags(Activity a)
    {
        a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                ,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
    }

    /**
     * Hours 5 to 11 are Morning. Hours 12 to 18 are Break on Monday to Friday and MidDay on
     * Saturday and Sunday, since Calendar counts Sunday as 1 and Saturday as 7. Hours 19 to 4 fall
     * to Evening.
     */
    public static ExerciseType GetInitialExerciseType() {
        final Calendar c = Calendar.getInstance();
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int day = c.get(Calendar.DAY_OF_WEEK);

        final boolean morning = hour > 4 && hour < 12;
        final boolean midday = hour >= 12 && hour < 19;
        final boolean evening = !(morning || midday);
        final boolean workingDay = day > Calendar.SUNDAY && day <= Calendar.FRIDAY;
        final boolean midDayWork = midday && workingDay;
        final boolean needToBreak = midDayWork;

        // midday on a working day is a break instead
        final boolean dayBreak = midday && !midDayWork;

        return morning ? ExerciseType.Morning : dayBreak ? ExerciseType.MidDay : evening ? ExerciseType.Evening : needToBreak ? ExerciseType.Break : ExerciseType.Evening;
    }

    public static int ExerciseTypeToIndex(ExerciseType exerciseType) {
        switch (exerciseType) {
            case Morning:
                return 0;
            case MidDay:
                return 1;
            case Evening:
                return 2;
            case Break:
                return 3;
        }
        return 0;
    }

    public static ExerciseType IndexToExerciseType(int index) {
        switch (index) {
            case 0:
                return ExerciseType.Morning;
            case 1:
                return ExerciseType.MidDay;
            case 2:
                return ExerciseType.Evening;
            case 3:
                return ExerciseType.Break;
        }
        // An index outside 0 to 3 falls back to the type for the current time instead of failing.
        return GetInitialExerciseType();
    }

    /**
     * Stops at the first link that opens without an exception; if all of them fail, nothing is
     * shown.
     */
    public static void OpenAppLink(Context c, String appID) {
        String[] listLinks = getAppLinks(appID);
        for (String link : listLinks) {
            Throwable exception = Helper.OpenLinkSafe(link, c);
            if (exception == null) {
                break;
            }
        }
    }

    /**
     * Cancels one PendingIntent for each value in C.DAYS_OF_THE_WEEK, using request code
     * info.GetIntID() plus that value. cancel only removes alarms whose receiver class and request
     * code match these.
     */
    public static void CancelReminder(Context c, boolean isAlarm, ReminderInfo info) {
        final AlarmManager alarmManger = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        for (int i : C.DAYS_OF_THE_WEEK) {
            Intent alarmIntent = new Intent(c.getApplicationContext(), isAlarm ? AlarmReceiver.class : ReminderReceiver.class);
            final PendingIntent pIntent = PendingIntent.getBroadcast(c.getApplicationContext(), info.GetIntID() + i, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManger.cancel(pIntent);
        }
    }

    /**
     * Any package whose name contains this substring counts.
     */
    public static boolean IsProVersion(Context c) {
        return c.getPackageName().contains("andrei.brusentcov.eye_exercises.pro");
    }
}
