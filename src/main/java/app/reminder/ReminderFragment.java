/*
 * Builds the reminder settings screen: onCreateView inflates the layout, takes a ReminderSettings
 * from a fragment-scoped view model and binds the day-of-month spinner, weekday chips, time row,
 * repeat spinner and enable switch to that one shared settings object. Handlers write the new
 * value into settings, call notifyChanged to reschedule through the host MainActivity, and adjust
 * which rows and warnings are visible. The time is chosen in the nested TimePickerFragment, which
 * reads its starting value back from the on-screen time text and reports the result through a
 * listener that onCreateView reattaches after the picker is recreated.
 */
package app.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.base.IdResources;
import app.base.LayoutResources;
import app.base.MainActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReminderFragment extends Fragment {

    /**
     * Shows the disabled note only while the reminder is off, then sets the enabled state of every
     * descendant except the switch.
     */
    private void updateEnabledState(boolean enabled, ViewGroup root, SwitchCompat switchView) {
        View disabledNote = root.findViewById(IdResources.disabledNote);
        disabledNote.setVisibility(enabled ? View.GONE : View.VISIBLE);
        setChildrenEnabled(enabled, root, switchView);
    }

    /**
     * Walks the view tree depth first; the switch is skipped so the user can still turn the
     * reminder back on after everything else is disabled.
     */
    private void setChildrenEnabled(
            boolean enabled,
            ViewGroup view,
            SwitchCompat switchView) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child != switchView)
                child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled(enabled, (ViewGroup) child, switchView);
            }
        }
    }

    /**
     * Scoped to this fragment, so repeated calls return the same ReminderViewModel instance, which
     * survives configuration changes.
     */
    private ReminderViewModel getViewModel() {
        return new ViewModelProvider(this).get(ReminderViewModel.class);
    }

    /**
     * The clicked view is ignored; the time text and its row both open the same picker.
     */
    private void onTimeClick(
            View root,
            ReminderSettings settings,
            View v) {
        openTimePicker(root, settings);
    }

    private void onEnabledChanged(
            ReminderSettings settings,
            ViewGroup root,
            SwitchCompat switchView,
            CompoundButton buttonView,
            boolean isChecked) {
        // The flag is stored before rescheduling so notifyChanged sees the new state; the disabled
        // note and child enabled states are refreshed afterwards.
        settings.enabled = isChecked;
        notifyChanged(settings);
        updateEnabledState(isChecked, root, switchView);
    }

    private void onDayChecked(
            ReminderSettings settings, int day,
            View root,
            CompoundButton buttonView, boolean isChecked) {
        // day is the 0-based index built in bindWeekdayChips, 0 for Sunday; after rescheduling,
        // the no-days notice and warning are refreshed from the updated array.
        settings.days[day] = buttonView.isChecked();
        notifyChanged(settings);
        updateRowVisibility(root, settings.noDaysSelected());
    }

    private void onTimeSet(
            ReminderSettings settings,
            View root,
            TimePicker picker, int hour, int minute) {
        settings.hour = hour;
        settings.minute = minute;
        // The text written here is what TimePickerFragment later splits on a colon to seed the
        // picker, so the output of formatTime decides the picker's starting time.
        AppCompatTextView timeView = root.findViewById(IdResources.timeText);
        timeView.setText(settings.formatTime());
        notifyChanged(settings);
    }

    /**
     * When the fragment is detached, getActivity is null and the change stays only in settings
     * without being scheduled. The cast requires the host activity to be a MainActivity.
     */
    private void notifyChanged(ReminderSettings settings) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null)
            return;
        settings.schedule(activity, activity.getReminderWorkerClass());
    }

    /**
     * Applies one visibility to every listed id; each id must exist under root, because the result
     * of findViewById is used without a null check.
     */
    static void setVisibilityOf(View root, int visibility, int... idArray) {
        for (int id : idArray)
            root.findViewById(id).setVisibility(visibility);
    }

// - CLASS METHODS

    /** Puts this fragment into the given container unless a fragment with its tag already exists. */
    public void showFragment(int containerId, AppCompatActivity root) {
        FragmentManager fragmentManager = root.getSupportFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentByTag("REMINDER");
        if (existingFragment != null)
            return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any other fragment in the container, and the tag is what the check above
        // looks for, so a later call finds it and adds nothing; commit runs the transaction later,
        // not inline.
        fragmentTransaction.replace(containerId, this, "REMINDER");
        fragmentTransaction.commit();
    }

    /** Input time as a view that opens a time picker. */
    public void bindTimeRow(View root, ReminderSettings settings) {
        AppCompatTextView timeText = root.findViewById(IdResources.timeText);
        timeText.setText(settings.formatTime());
        // One listener serves both the text and the whole row, so tapping either opens the picker.
        AppCompatTextView timeRow = root.findViewById(IdResources.timeRow);
        View.OnClickListener listener = v -> onTimeClick(root, settings, v);
        timeText.setOnClickListener(listener);
        timeRow.setOnClickListener(listener);
    }

    /** Create a spinner to select the day of every month, from 1 to 31. */
    void bindDayOfMonthSpinner(View root, final ReminderSettings settings) {
        List<Integer> days = new ArrayList<>(31);
        for (int day = 1; day <= 31; day++) {
            days.add(day);
        }
        AppCompatSpinner monthSpinner = root.findViewById(IdResources.dayOfMonthSpinner);
        ArrayAdapter<Integer> dayAdapter = new ArrayAdapter<>(
                root.getContext(),
                android.R.layout.simple_list_item_1,
                days);
        monthSpinner.setAdapter(dayAdapter);
        // List position p holds day p + 1, so a stored dayOfMonth of 15 selects position 14, and
        // picking position 0 stores 1.
        monthSpinner.setSelection(settings.dayOfMonth - 1);
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
                settings.dayOfMonth = pos + 1;
                notifyChanged(settings);
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /** Spinner to select Every day/week/month. */
    public void bindRepeatSpinner(View root, final ReminderSettings settings) {
        // The stored type sets the starting position; typeFromInt reverses typeToInt when the user
        // picks a row.
        int repeatIndex = ReminderSettings.typeToInt(settings.type);
        String[] types = ReminderSettings.typeNames(root.getContext());
        AppCompatSpinner repeatSpinner = root.findViewById(IdResources.repeatSpinner);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(
                root.getContext(),
                android.R.layout.simple_list_item_1,
                types);
        repeatSpinner.setAdapter(typeAdapter);
        repeatSpinner.setSelection(repeatIndex);
        repeatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
                // The type is stored first so both updateForRepeat and the reschedule in
                // notifyChanged see the new choice.
                settings.type = ReminderSettings.typeFromInt(pos);
                updateForRepeat(root, pos, settings);
                notifyChanged(settings);
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Applies the row visibility for the stored type at bind time, without waiting for a
        // selection event.
        updateForRepeat(root, repeatIndex, settings);
    }

    /** Bind Switch that enables the reminder or not. */
    void bindSwitch(final ViewGroup root, final ReminderSettings settings) {
        final SwitchCompat switchView = root.findViewById(IdResources.enabledSwitch);
        // The checked state and enabled states are applied before the listener is attached, so
        // restoring the saved value does not trigger a reschedule.
        switchView.setChecked(settings.enabled);
        updateEnabledState(settings.enabled, root, switchView);
        switchView.setOnCheckedChangeListener(
                (buttonView, isChecked) ->
                        onEnabledChanged(settings, root, switchView, buttonView, isChecked));
    }

    /** Create one Chip for every day of the week, checked if the reminder is set for that day.
     * Also alert if no days are checked. */
    public void bindWeekdayChips(View root, ReminderSettings settings) {
        ChipGroup chipGroup = root.findViewById(IdResources.weekdayChipGroup);
        // Clears chips from an earlier bind so that calling this again, such as on a new
        // onCreateView, does not duplicate them.
        chipGroup.removeAllViews();
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        // getShortWeekdays is indexed by the Calendar day constants, 1 for Sunday through 7 for
        // Saturday, and index 0 is not used.
        String[] dayNames = symbols.getShortWeekdays();
        for (int day = 1; day <= 7; day++) {
            String weekday = dayNames[day];
            int index = day - 1;  // convert from Calendar to array index
            Chip chip = new WeekdayChip(weekday, root.getContext());
            // The chip is checked before its listener is added, so the initial state does not call
            // onDayChecked. Each lambda captures its own index.
            chip.setChecked(settings.days[index]);
            chipGroup.addView(chip);
            chip.setOnCheckedChangeListener(
                    (buttonView, isChecked) ->
                            onDayChecked(settings, index, root, buttonView, isChecked));
        }
        updateRowVisibility(root, settings.noDaysSelected());
    }

    /**
     * Non-static inner chip made clickable and checkable so the user can toggle it; its text is
     * the locale's short weekday name.
     */
    class WeekdayChip extends Chip {
        public WeekdayChip(String weekday, Context context) {
            super(context);
            setText(weekday);
            setClickable(true);
            setCheckable(true);
        }
    }

    /**
     * The notice and the warning always share one visibility, shown only when noDaysSelected is
     * true.
     */
    void updateRowVisibility(View root, boolean noDaysSelected) {
        int visibilityValue = noDaysSelected ? View.VISIBLE : View.GONE;
        root.findViewById(IdResources.noDaysNotice).setVisibility(visibilityValue);
        root.findViewById(IdResources.noDaysWarning).setVisibility(visibilityValue);
    }

    /** Ask the user for the time through a time picker. */
    public void openTimePicker(final View root, final ReminderSettings settings) {
        // Shows nothing when the fragment has no manager. The tag must match the lookup in
        // onCreateView, so that a recreated picker gets its listener back.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null)
            return;
        new TimePickerFragment(
                (picker, hour, minute) ->
                        onTimeSet(settings, root, picker, hour, minute))
                .show(fragmentManager, "timePicker");
    }

    /**
     * Shows only the rows the repeat type uses: daily hides both the weekday and the day-of-month
     * rows, weekly shows the chips, monthly shows the spinner. The no-days warnings are forced off
     * except for weekly, where they follow settings.noDaysSelected. The type comes from the pos
     * argument, not from settings.type.
     */
    public void updateForRepeat(final View root, int pos, final ReminderSettings settings) {
        ReminderSettings.ReminderType type = ReminderSettings.typeFromInt(pos);
        if (type == ReminderSettings.ReminderType.EveryDay) {
            setVisibilityOf(root, View.GONE,
                    IdResources.weekdayLabel, IdResources.weekdayChipGroup,
                    IdResources.dayOfMonthLabel, IdResources.dayOfMonthSpinner);
            updateRowVisibility(root, false);
        } else if (type == ReminderSettings.ReminderType.EveryWeek) {
            updateRowVisibility(root, settings.noDaysSelected());
            setVisibilityOf(root, View.GONE,
                    IdResources.dayOfMonthLabel, IdResources.dayOfMonthSpinner);
            setVisibilityOf(root, View.VISIBLE,
                    IdResources.weekdayLabel, IdResources.weekdayChipGroup,
                    IdResources.timeLabel);
        } else if (type == ReminderSettings.ReminderType.EveryMonth) {
            updateRowVisibility(root, false);
            setVisibilityOf(root, View.GONE, IdResources.weekdayLabel, IdResources.weekdayChipGroup);
            setVisibilityOf(root, View.VISIBLE,
                    IdResources.dayOfMonthLabel, IdResources.dayOfMonthSpinner,
                    IdResources.timeLabel);
        }
    }

// -- OVERRIDES --

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching it to the container; the fragment manager adds the returned
        // view.
        ViewGroup root = (ViewGroup) inflater.inflate(
                LayoutResources.reminder, container, false);
        Context context = container.getContext();
        ReminderViewModel viewModel = getViewModel();
        // Every binding below shares this one settings object, so each handler changes the same
        // instance.
        ReminderSettings settings = viewModel.getSettings(context);
        bindDayOfMonthSpinner(root, settings);
        bindWeekdayChips(root, settings);
        bindTimeRow(root, settings);
        // A picker recreated by the system was built with the empty constructor and has no
        // listener, so it is pointed here at the new root and settings.
        TimePickerFragment picker = (TimePickerFragment) getParentFragmentManager().findFragmentByTag("timePicker");
        if (picker != null)
            picker.listener = (view, hour, minute) -> onTimeSet(settings, root, view, hour, minute);
        // Bound after the weekday chips so that its updateForRepeat runs last and overrides the
        // no-days warnings set by bindWeekdayChips, hiding them for daily and monthly reminders.
        bindRepeatSpinner(root, settings);
        // Bound last so that, when the reminder is off, the chips added by bindWeekdayChips are
        // disabled too.
        bindSwitch(root, settings);
        return root;
     }

    /**
     * The listener comes in through the constructor; a fragment recreated by the system gets it
     * again from ReminderFragment's onCreateView.
     */
    public static class TimePickerFragment extends DialogFragment {

        /**
         * The empty constructor is what the framework uses when it recreates the dialog; listener
         * then stays null until ReminderFragment.onCreateView sets it.
         */
        public TimePickerFragment() {
        }

        public TimePickerFragment(TimePickerDialog.OnTimeSetListener listener) {
            this.listener = listener;
        }

        /**
         * The starting time comes from the on-screen time text when it splits into exactly two
         * colon-separated parts, for example "07:30" gives 7 and 30. Any other text, or having no
         * activity, falls back to the current time.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            int hour = 0;
            int minute = 0;
            boolean defaultToNow = true;  // chose hour and minutes for now
            // if the timeView is set, use time in there, current time otherwise
            Activity activity = getActivity();
            if (activity != null) {
                // The view is looked up in the activity's whole view tree, so the reminder layout
                // must be on screen.
                AppCompatTextView timeView = activity.findViewById(IdResources.timeText);
                String timeString = timeView.getText().toString();
                String[] timeArray = timeString.split(":");
                if (timeArray.length == 2) {
                    hour = Integer.parseInt(timeArray[0]);
                    minute = Integer.parseInt(timeArray[1]);
                    defaultToNow = false;
                }
            }

            if (defaultToNow) {
                Calendar calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            }

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(),
                    listener, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * Package-visible so that ReminderFragment can set it after recreation; the dialog
         * receives whatever value it holds when onCreateDialog runs.
         */
        TimePickerDialog.OnTimeSetListener listener;
    }
}
