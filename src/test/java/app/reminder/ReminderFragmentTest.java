/*
 * Robolectric tests of the reminder controls on ProActivity's plan page. Settings are seeded as
 * the serialized ReminderInfo preference before the activity starts and are read back with
 * ReminderSettings.load after each change. Main-looper idles after navigation, selection and
 * clicks let posted work finish before views are checked. WorkManager singletons are cleared after
 * every test, and the scheduling test starts a fresh one through its initializer provider.
 */
package app.reminder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import andrei.brusentcov.eye_exercises.pro.ProActivity;
import andrei.brusentcov.eye_exercises.pro.ProReminderWorker;
import andrei.brusentcov.eye_exercises.pro.Screens;

import app.base.IdResources;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The reminder rows on the plan page: switch, repeat types, time picker, saving and scheduling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReminderFragmentTest {
    /**
     * Current hour shifted by twelve, e.g. 9 gives 21 and 15 gives 3, so the seeded reminder hour
     * never equals the hour now and the picker can only show it by reading the stored settings.
     */
    static final int HOUR = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;

    /**
     * Writes the form ReminderSettings parses: enabled flag, type name, day of month 1, HOUR,
     * minute 0 and seven day flags starting at Sunday.
     */
    static void store(boolean enabled, String type, String days) {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("EYE_EXERCISES_PREF", 0).edit().putString("ReminderInfo",
                enabled + " " + type + " 1 " + HOUR + " 0 " + days).commit();
    }

    /**
     * Runs after every test so a later one never reaches a WorkManager built for an application
     * that is gone.
     */
    @After
    public void dropWorkManager() throws Exception {
        resetWorkManager();
    }

    /** Drops the WorkManager of an earlier test, whose application is gone. */
    static void resetWorkManager() throws Exception {
        // Nulls both static instance fields of WorkManagerImpl through reflection, so getInstance
        // stops returning the earlier instance.
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static void startWorkManager() throws Exception {
        resetWorkManager();
        // Creating the initializer content provider under the app's authority initializes
        // WorkManager for the current application.
        Robolectric.setupContentProvider(WorkManagerInitializer.class,
                "andrei.brusentcov.eye_exercises.pro.workmanager-init");
    }

    /**
     * Waits up to ten seconds for the unique work named notificationWork and returns its last
     * ENQUEUED entry, or null if none is enqueued.
     */
    static WorkInfo enqueued(Context ctx) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(ctx)
                .getWorkInfosForUniqueWork("notificationWork").get(10, TimeUnit.SECONDS);
        WorkInfo found = null;
        for (WorkInfo info : infos)
            if (info.getState() == WorkInfo.State.ENQUEUED) found = info;
        return found;
    }

    static ProActivity openPlan() {
        ProActivity activity = Robolectric.buildActivity(ProActivity.class).setup().get();
        NavigationView nav = activity.findViewById(IdResources.navigationView);
        // The plan item goes to the navigation handler directly; the idle lets the page swap
        // finish.
        activity.onNavigationItemSelected(nav.getMenu().findItem(IdResources.navPlan));
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static void select(ProActivity activity, int position) {
        ((Spinner) activity.findViewById(IdResources.repeatSpinner)).setSelection(position);
        // Idling lets the selection listener run before callers check rows or saved settings.
        shadowOf(getMainLooper()).idle();
    }

    static int shown(ProActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void switchTurnsTheReminderOnAndOff() {
        ProActivity activity = openPlan();
        View repeat = activity.findViewById(IdResources.repeatSpinner);
        View time = activity.findViewById(IdResources.timeRow);
        // Without stored settings the reminder starts disabled, with the note shown and the
        // spinner and time row off; each switch click flips all three.
        assertEquals(View.VISIBLE, shown(activity, IdResources.disabledNote));
        assertFalse(repeat.isEnabled() || time.isEnabled());
        activity.findViewById(IdResources.enabledSwitch).performClick();
        assertEquals(View.GONE, shown(activity, IdResources.disabledNote));
        assertTrue(repeat.isEnabled() && time.isEnabled());
        activity.findViewById(IdResources.enabledSwitch).performClick();
        assertEquals(View.VISIBLE, shown(activity, IdResources.disabledNote));
        assertFalse(repeat.isEnabled() || time.isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void repeatSpinnerShowsTheRowsOfItsType() throws Exception {
        store(true, "EveryDay", "false false false false false false false");
        ProActivity activity = openPlan();
        int[] week = {IdResources.weekdayChipGroup, IdResources.noDaysNotice, IdResources.noDaysWarning};
        // Weekly with no day chosen shows the chips and both no-day hints, and hides the
        // day-of-month spinner.
        select(activity, 1);
        for (int id : week) assertEquals(View.VISIBLE, shown(activity, id));
        assertEquals(View.GONE, shown(activity, IdResources.dayOfMonthSpinner));
        Screens.save(activity, "plan.png");
        ViewGroup chips = activity.findViewById(IdResources.weekdayChipGroup);
        assertEquals(7, chips.getChildCount());
        // Picking the third of the seven chips removes both hints.
        chips.getChildAt(2).performClick();
        assertEquals(View.GONE, shown(activity, IdResources.noDaysNotice));
        assertEquals(View.GONE, shown(activity, IdResources.noDaysWarning));
        // Position 2, saved as EveryMonth in the scheduling test, swaps the chips for the
        // day-of-month spinner; position 0 hides both.
        select(activity, 2);
        assertEquals(View.VISIBLE, shown(activity, IdResources.dayOfMonthSpinner));
        assertEquals(View.GONE, shown(activity, IdResources.weekdayChipGroup));
        select(activity, 0);
        for (int id : new int[] {IdResources.weekdayChipGroup, IdResources.dayOfMonthSpinner})
            assertEquals(View.GONE, shown(activity, id));
    }

    @Test
    public void timeRowOpensAPickerAndKeepsTheTimePicked() {
        store(true, "EveryDay", "true false false false false false false");
        ProActivity activity = openPlan();
        activity.findViewById(IdResources.timeRow).performClick();
        shadowOf(getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens on the stored HOUR; OK writes the new time to the row and to the saved
        // settings, with hours shown without a leading zero.
        assertEquals(HOUR, shadowOf(dialog).getHourOfDay());
        dialog.updateTime(7, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("7:05", ((TextView) activity.findViewById(IdResources.timeText)).getText().toString());
        assertEquals("7:05", ReminderSettings.load(activity).formatTime());

        // A picker recreated with its activity still sets the time.
        ActivityController<ProActivity> again = Robolectric.buildActivity(ProActivity.class).setup();
        again.get().findViewById(IdResources.timeRow).performClick();
        shadowOf(getMainLooper()).idle();
        // Recreating the activity with the picker open leaves a restored dialog, the latest one,
        // whose OK must still update the new activity's row and the preferences.
        again.recreate();
        shadowOf(getMainLooper()).idle();
        TimePickerDialog restored = (TimePickerDialog) ShadowDialog.getLatestDialog();
        restored.updateTime(8, 10);
        restored.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("8:10", ((TextView) again.get().findViewById(IdResources.timeText)).getText().toString());
        // Loading through the first activity works because both activities share the application's
        // preferences.
        assertEquals("8:10", ReminderSettings.load(activity).formatTime());
    }

    @Test
    public void everyChangeSavesAndSchedulesTheProWorkerWhileActive() throws Exception {
        // Seeded disabled, so switching on is the change that must schedule work.
        store(false, "EveryDay", "true false false false false false false");
        startWorkManager();
        ProActivity activity = openPlan();
        activity.findViewById(IdResources.enabledSwitch).performClick();
        select(activity, 2);
        ReminderSettings saved = ReminderSettings.load(activity);
        assertTrue(saved.enabled);
        assertEquals(ReminderSettings.ReminderType.EveryMonth, saved.type);
        // After switching on and choosing monthly, the enqueued unique work is tagged with the pro
        // worker's class name.
        WorkInfo work = enqueued(activity);
        assertTrue(work.getTags().contains(ProReminderWorker.class.getName()));
        // The initial delay is read from the work's stored spec on another thread and must be
        // within a minute of millisUntilNext, allowing for time passing meanwhile.
        long delay = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(activity)
                .getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString())).get().initialDelay;
        assertEquals(saved.millisUntilNext(), delay, 60_000);
        activity.findViewById(IdResources.enabledSwitch).performClick();
        // Switching off saves disabled and leaves no enqueued reminder work.
        assertFalse(ReminderSettings.load(activity).enabled);
        assertEquals(null, enqueued(activity));
    }
}
