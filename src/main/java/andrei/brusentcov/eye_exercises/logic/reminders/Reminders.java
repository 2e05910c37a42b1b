/*
 * Plain-reminder counterpart of the alarm list, with the same lazily created list and Helper-based
 * operations. Its broadcasts go to ReminderReceiver, and it is stored under the "reminders" key of
 * the shared preferences file. ReminderReceiver calls Load to find the reminder whose ID its
 * broadcast carries.
 */
package andrei.brusentcov.eye_exercises.logic.reminders;

import andrei.brusentcov.eye_exercises.logic.Helper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class Reminders implements IReminders<ReminderInfo>
{
    public ArrayList<ReminderInfo> Reminders;

    @Override
    public ArrayList<ReminderInfo> Get() {
        // Lazy creation lets an instance whose list field is null, such as a new empty store,
        // behave as an empty list.
        if (Reminders == null)
            Reminders = new ArrayList<>();
        return Reminders;
    }

    @Override
    public void Add(ReminderInfo info) {
        Helper.AddReminderToCollection(info, Get());
    }

    @Override
    public ReminderInfo FindById(long id) {
        return Helper.FindReminderById(id, Get());
    }

    @Override
    public boolean UpdateIsTurnedOn(Context c, long id, boolean isTurnedOn) {
        return Helper.UpdateIsTurnedOn(c, isTurnedOn, FindById(id));
    }

    @Override
    public void ScheduleAll(Context c) {
        Helper.ScheduleAllReminders(c, Get(), ReminderReceiver.class);
    }

    @Override
    public void Save(Activity a) {
        Helper.SaveObject(a, this, "eye_exercises.preferences", "reminders");
    }

    public static Reminders Load(Context c) {
        return (Reminders) Helper.LoadObject(c, new Reminders(), "eye_exercises.preferences", "reminders", Reminders.class);
    }
}
