/*
 * Weekday multi-select preference that keeps a seven-item boolean array in step with the selected
 * set. Selected values are matched by index against the long day names from resources, and the
 * summary lists the matching short names. Every constructor loads both name arrays and installs a
 * listener wrapper, and any later listener is wrapped as well. Every change goes through
 * updateSummary, which rewrites the boolean array from the set.
 */
package andrei.brusentcov.eye_exercises.views;

import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

public class MultiSelectDayOfTheWeek extends MultiSelectListPreference {

    String[] longDays;
    String[] shortDays;
    /**
     * Index i matches day i in the long and short name arrays and in getEntries.
     */
    boolean[] SelectedWeekDaysBoolean = new boolean[7];

    public MultiSelectDayOfTheWeek(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectDayOfTheWeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiSelectDayOfTheWeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiSelectDayOfTheWeek(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public boolean[] GetSelectedWeekDaysBoolean() {
        return this.SelectedWeekDaysBoolean;
    }

    public void SetSelectedWeekDaysBoolean(boolean[] value) {
        // Keeps the caller's array itself, so updateSummary later writes into that same array.
        this.SelectedWeekDaysBoolean = value;
    }

    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        OnPreferenceChangeListenerWrap wraped = new OnPreferenceChangeListenerWrap(onPreferenceChangeListener);
        super.setOnPreferenceChangeListener(wraped);
    }

    public void Reset() {
        // Entry values become the display entries, so the stored values are the same strings that
        // updateSummary compares with longDays.
        CharSequence[] entries = this.getEntries();
        this.setEntryValues(entries);

        HashSet<String> result = new HashSet<String>();
        for (CharSequence s : entries) {
            result.add(s.toString());
        }

        for (int i = 0; i < SelectedWeekDaysBoolean.length; i++) {
            SelectedWeekDaysBoolean[i] = true;
        }

        // A new item starts with every day selected.
        this.setValues(result);
        updateSummary(result);
    }

    public void Init(ReminderInfo ri) {

        OnPreferenceChangeListener noListener = null;
        // Passing null again replaces any listener set earlier with a bare wrapper.
        this.setOnPreferenceChangeListener(noListener);

        this.SetSelectedWeekDaysBoolean(ri.DaysOfTheWeek);

        // This summary is replaced by updateSummary below.
        String dayPresentation = ri.GetDaysPresentation(shortDays);

        this.setSummary(dayPresentation);

        CharSequence[] entries = this.getEntries();

        HashSet<String> result = new HashSet<String>();
        // getEntries must hold at least seven items in the same day order as the array.
        for (int i = 0; i < SelectedWeekDaysBoolean.length; i++) {
            if (SelectedWeekDaysBoolean[i]) result.add(entries[i].toString());
        }

        this.setValues(result);

        updateSummary(result);
    }

    void updateSummary(Set<String> value) {
        StringBuilder sb = new StringBuilder();
        // Example: if the set holds longDays[0] and longDays[4], only indexes 0 and 4 become true,
        // and the summary reads shortDays[0] and shortDays[4] joined by a comma. A value that
        // matches no long name is ignored.
        for (int i = 0; i < longDays.length; i++) {
            if (value.contains(longDays[i])) {
                SelectedWeekDaysBoolean[i] = true;

                sb.append(shortDays[i]);
                sb.append(", ");
            } else SelectedWeekDaysBoolean[i] = false;
        }

        // Removes the trailing separator; an empty set gives an empty summary.
        String summary = sb.toString().replaceAll(", $", "");
        this.setSummary(summary);
    }

    void init(Context c) {
        OnPreferenceChangeListener noListener = null;
        this.setOnPreferenceChangeListener(noListener);
        Resources r = c.getResources();
        // Must be loaded before Reset or Init, because updateSummary loops over longDays.
        shortDays = r.getStringArray(R.array.pref_days_of_the_week_short);
        longDays = r.getStringArray(R.array.pref_days_of_the_week);
    }

    class OnPreferenceChangeListenerWrap implements OnPreferenceChangeListener {

        final OnPreferenceChangeListener listener;

        public OnPreferenceChangeListenerWrap(OnPreferenceChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The array and summary are updated before the inner listener runs, so they follow the
            // new choice even if that listener rejects it.
            Set<String> value = (Set<String>) newValue;
            updateSummary(value);
            return listener == null ? true : listener.onPreferenceChange(preference, newValue);
        }
    }

}
