/*
 * Builds the alarm editing screen from the pref_alarm XML and moves values between its preferences
 * and an AlarmInfo. initPreferences runs inside onCreate and reads info, so SetInfo must be called
 * before onCreate if the screen should show an existing alarm; otherwise the fields are reset to
 * defaults. GetInfo reads the widgets back into the same AlarmInfo, or a new one, and gives it a
 * clock-based ID when it has none.
 */
package andrei.brusentcov.eye_exercises.views;

import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

public class AlarmPreferenceFragment extends PreferenceFragment {

    MultiSelectDayOfTheWeek DaysOfTheWeek;
    CommentPreference Comment;
    TimePreference Time;
    CheckBoxPreference VibratePreference;
    MyRingtonePreference Ringtone;
    SoundSeekBarPreference SoundSeekBar;

    AlarmInfo info;

    public AlarmInfo GetInfo() {
        if (info == null) info = new AlarmInfo();

        // An ID of 0 marks an alarm that was never saved; the current time in milliseconds becomes
        // its ID.
        if (info.ID == 0) {
            info.ID = System.currentTimeMillis();
        }
        info.Hours = Time.GetHour();
        info.Minutes = Time.GetMinute();
        info.Comment = Comment.getText();
        // The array reference held by DaysOfTheWeek is stored, not a copy, so later edits on that
        // preference also change this AlarmInfo.
        info.DaysOfTheWeek = DaysOfTheWeek.GetSelectedWeekDaysBoolean();
        // Saving through this screen always switches the alarm on, whatever its earlier state.
        info.IsTurnedOn = true;
        info.SoundVolume = SoundSeekBar.getVolumeValue();
        info.RingtoneURI = Ringtone.GetRingtone().toString();
        info.IsVibrating = VibratePreference.isChecked();

        return info;
    }

    public void SetInfo(AlarmInfo info) {
        this.info = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_alarm);
        setHasOptionsMenu(true);

        initPreferences();
    }

    void initPreferences() {
        // Each key must match one in pref_alarm and the declared preference class there, or the
        // cast fails.
        DaysOfTheWeek = (MultiSelectDayOfTheWeek) findPreference("daysOfTheWeek");
        Comment = (CommentPreference) findPreference("comment");
        Time = (TimePreference) findPreference("time");
        VibratePreference = (CheckBoxPreference) findPreference("vibration");
        Ringtone = (MyRingtonePreference) findPreference("ringtone");
        SoundSeekBar = (SoundSeekBarPreference) findPreference("sound_volume");

        // For a new alarm Ringtone and SoundSeekBar are left untouched and keep the values they
        // set up when constructed.
        if (info == null) {
            VibratePreference.setChecked(true);
            Comment.Reset();
            Time.Reset();
            DaysOfTheWeek.Reset();
        } else {
            VibratePreference.setChecked(info.IsVibrating);
            Comment.Init(info);
            Time.Init(info);
            DaysOfTheWeek.Init(info);
            Ringtone.Init(info);
            SoundSeekBar.Init(info);
        }
    }

}
