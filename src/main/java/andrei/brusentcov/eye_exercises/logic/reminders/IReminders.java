/*
 * Common contract for a saved list of one kind of reminder, so the list adapter can work with
 * plain reminders and alarms alike.
 */
package andrei.brusentcov.eye_exercises.logic.reminders;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public interface IReminders<T extends ReminderInfo>
{
    ArrayList<T> Get();

    void Add(T info);

    T FindById(long id);

    boolean UpdateIsTurnedOn(Context c, long id, boolean isTurnedOn);

    void ScheduleAll(Context c);

    void Save(Activity a);
}
