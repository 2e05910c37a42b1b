/*
 * Holds the list of alarms and implements the shared reminder operations by delegating to Helper,
 * with AlarmReceiver as the broadcast target when scheduling. Get creates the list lazily, so an
 * instance whose field is null still works. Save and Load keep the whole object under the "alarms"
 * key of the same preferences file that plain reminders use.
 */
package andrei.brusentcov.eye_exercises.logic.alarms;

import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.reminders.IReminders;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class Alarms implements IReminders<AlarmInfo>
{
    public ArrayList<AlarmInfo> Alarms;

    @Override
    public ArrayList<AlarmInfo> Get() {
        if (Alarms == null)
            Alarms = new ArrayList<>();
        return Alarms;
    }

    @Override
    public void Add(AlarmInfo info) {
        Helper.AddReminderToCollection(info, Get());
    }

    @Override
    public AlarmInfo FindById(long id) {
        // The cast relies on every entry in this list being an AlarmInfo.
        return (AlarmInfo) Helper.FindReminderById(id, Get());
    }

    @Override
    public boolean UpdateIsTurnedOn(Context c, long id, boolean isTurnedOn) {
        return Helper.UpdateIsTurnedOn(c, isTurnedOn, FindById(id));
    }

    @Override
    public void ScheduleAll(Context c) {
        Helper.ScheduleAllReminders(c, Get(), AlarmReceiver.class);
    }

    @Override
    public void Save(Activity a) {
        Helper.SaveObject(a, this, "eye_exercises.preferences", "alarms");
    }

    public static Alarms Load(Context c) {
        return (Alarms) Helper.LoadObject(c, new Alarms(), "eye_exercises.preferences", "alarms", Alarms.class);
    }
}
