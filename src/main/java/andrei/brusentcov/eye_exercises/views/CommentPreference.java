/*
 * Text preference whose summary always shows the entered text. Every constructor calls init, which
 * passes a null listener through the overridden setOnPreferenceChangeListener. As a result a
 * wrapper is always installed, and any listener set later is wrapped too, so the summary is
 * updated before the caller's listener runs.
 */
package andrei.brusentcov.eye_exercises.views;

import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.util.AttributeSet;

public class CommentPreference extends EditTextPreference {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CommentPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentPreference(Context context) {
        super(context);
        init();
    }

    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        // Wraps even a null listener, so the summary update can't be removed by clearing the
        // listener.
        OnPreferenceChangeListenerWrap wraped = new OnPreferenceChangeListenerWrap(onPreferenceChangeListener);
        super.setOnPreferenceChangeListener(wraped);
    }

    public void Reset() {
        // Clears both the text and the summary for a new item.
        setText("");
        setSummary("");
    }

    public void Init(ReminderInfo ri) {
        // A null comment leaves the current text and summary as they are. AlarmInfo is passed here
        // too, so it must be a ReminderInfo.
        if (ri.Comment != null) {
            setText(ri.Comment);
            setSummary(ri.Comment);
        }
    }

    void init() {
        // The typed local variable picks this class's override, which installs the wrapper with no
        // inner listener.
        OnPreferenceChangeListener noListener = null;
        setOnPreferenceChangeListener(noListener);
    }

    /**
     * Inner class so it can call setSummary on the owning preference.
     */
    class OnPreferenceChangeListenerWrap implements OnPreferenceChangeListener {

        final OnPreferenceChangeListener listener;

        public OnPreferenceChangeListenerWrap(OnPreferenceChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // EditTextPreference delivers the new text as a String.
            String value = (String) newValue;
            setSummary(value);
            // With no inner listener the change is always accepted; otherwise that listener
            // decides, but the summary has already changed.
            return listener == null ? true : listener.onPreferenceChange(preference, newValue);
        }
    }

}
