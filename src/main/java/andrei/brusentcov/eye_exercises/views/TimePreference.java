/*
 * Keeps an hour and minute in fields and mirrors them into the summary through
 * Helper.getTimeString. Reset sets them from the clock and Init from a ReminderInfo's Hours and
 * Minutes. The dialog can also set them: onCreateDialogView builds a 24-hour TimePicker seeded
 * with the fields, and onDialogClosed copies its values back only on a positive result. Callers
 * read the outcome with GetHour and GetMinute, and nothing here writes it to shared preferences.
 */
package andrei.brusentcov.eye_exercises.views;

import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time of a reminder or alarm, picked in a dialog; the summary always shows the current time.
 */
public class TimePreference extends DialogPreference {

    int hour;
    int minute;
    /**
     * Built anew for each dialog; onDialogClosed reads it, so it relies on onCreateDialogView
     * having run first.
     */
    TimePicker picker;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePreference(Context context) {
        super(context, null);
    }

    public int GetHour() {
        return hour;
    }

    public int GetMinute() {
        return minute;
    }

    /**
     * A new entry starts at the current time.
     */
    public void Reset() {
        Calendar now = Calendar.getInstance();
        // HOUR_OF_DAY runs 0–23, so 2:05 pm sets 14 and 5.
        setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    public void Init(ReminderInfo ri) {
        setTime(ri.Hours, ri.Minutes);
    }

    void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        setSummary(Helper.getTimeString(hour, minute));
    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        picker.setIs24HourView(true);
        picker.setHour(hour);
        picker.setMinute(minute);
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Cancel leaves both the stored time and the summary unchanged.
        if (positiveResult) {
            setTime(picker.getHour(), picker.getMinute());
        }
    }
}
