/*
 * Reminder worker whose notifications open ProActivity. The base class builds each notification
 * and queues this class again for the next reminder.
 */
package andrei.brusentcov.eye_exercises.pro;

import andrei.brusentcov.eye_exercises.logic.reminders.ReminderWorker;

import android.content.Context;

import androidx.work.WorkerParameters;

public class ProReminderWorker extends ReminderWorker {
    public ProReminderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Class getActivityClass() {
        return ProActivity.class;
    }
}
