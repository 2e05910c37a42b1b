/*
 * Builds the reminder editing screen from pref_reminder and moves values between its day, comment
 * and time preferences and a ReminderInfo. initPreferences runs inside onCreate and reads info, so
 * SetInfo must come before onCreate to show an existing reminder; otherwise the fields are reset.
 * GetInfo writes the current values back into that ReminderInfo, or into a new one.
 */
package andrei.brusentcov.eye_exercises.views;

import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class ReminderPreferenceFragment extends PreferenceFragment {

    MultiSelectDayOfTheWeek DaysOfTheWeek;
    CommentPreference Comment;
    TimePreference Time;

    ReminderInfo info;

    public ReminderInfo GetInfo() {
        if (info == null) info = new ReminderInfo();

        // An ID of 0 marks a reminder that was never saved; the current time in milliseconds
        // becomes its ID.
        if (info.ID == 0) {
            info.ID = System.currentTimeMillis();
        }

        info.Hours = Time.GetHour();
        info.Minutes = Time.GetMinute();
        info.Comment = Comment.getText();
        // The preference's own array is stored, not a copy.
        info.DaysOfTheWeek = DaysOfTheWeek.GetSelectedWeekDaysBoolean();
        // Saving from this screen always switches the reminder on.
        info.IsTurnedOn = true;
        return info;
    }

    public void SetInfo(ReminderInfo info) {
        this.info = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_reminder);
        setHasOptionsMenu(true);

        initPreferences();
    }

    void initPreferences() {

        DaysOfTheWeek = (MultiSelectDayOfTheWeek) findPreference("daysOfTheWeek");
        Comment = (CommentPreference) findPreference("comment");
        Time = (TimePreference) findPreference("time");

        // With no ReminderInfo given, the screen shows an empty comment and all days selected, and
        // Time resets itself.
        if (info == null) {
            Comment.Reset();
            Time.Reset();
            DaysOfTheWeek.Reset();
        } else {
            Comment.Init(info);
            Time.Init(info);
            DaysOfTheWeek.Init(info);

        }
    }
}
