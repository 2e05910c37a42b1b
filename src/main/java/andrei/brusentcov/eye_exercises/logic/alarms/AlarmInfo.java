package andrei.brusentcov.eye_exercises.logic.alarms;

import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;

/**
 * A reminder that also carries sound and vibration settings for the full-screen alarm.
 */
public class AlarmInfo extends ReminderInfo
{
    @Override
    public int GetIntID() {
        // offset keeps alarm request codes apart from those of plain reminders with the same ID
        return super.GetIntID() + 3000;
    }

    public boolean IsVibrating;
    public int SoundVolume;
    public String RingtoneURI;
}
