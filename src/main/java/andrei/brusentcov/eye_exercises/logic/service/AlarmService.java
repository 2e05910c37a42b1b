/*
 * Re-schedules every stored reminder and alarm each time an intent is handled, loading both lists
 * only once into static fields that later intents reuse. When the intent carries a true "isWeekly"
 * extra, it also schedules the next weekly reminder through Helper. Any failure during this work
 * is swallowed, so a bad list or scheduling error ends the pass silently.
 */
package andrei.brusentcov.eye_exercises.logic.service;

import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.alarms.Alarms;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderReceiver;
import andrei.brusentcov.eye_exercises.logic.reminders.Reminders;

import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmService extends IntentService
{
    /**
     * Loaded lazily by onHandleIntent and kept for the life of the process, so later intents reuse
     * the same instances instead of reloading them.
     */
    public static Alarms alarms;
    public static Reminders reminders;

    public AlarmService()
    {
        super(AlarmService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent workIntent)
    {
        try
        {
            Context context = getApplicationContext();

            if (reminders == null)
                reminders = Reminders.Load(context);

            if (alarms == null)
                alarms = Alarms.Load(context);

            // With both lists empty nothing is scheduled, and the weekly reminder is skipped too,
            // because this return comes before the "isWeekly" check.
            if (reminders.Get().size() == 0 && alarms.Get().size() == 0)
                return;

            reminders.ScheduleAll(context);
            alarms.ScheduleAll(context);

            Log.i("MyAlarm", "Alarms scheduled");

            //when requested, schedule the next weekly reminder
            boolean isWeeklyScheduled = workIntent.getBooleanExtra("isWeekly", false);
            if (isWeeklyScheduled)
                Helper.ScheduleWeekAfterUseReminder(AlarmService.this, ReminderReceiver.class);
        }
        catch (Throwable ignore)
        {
            ;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        // Asks the system to recreate the service if it is killed, instead of using the
        // IntentService default result.
        return Service.START_STICKY;
    }
}
