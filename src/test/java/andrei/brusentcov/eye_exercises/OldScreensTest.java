/*
 * Drives the app's screens under Robolectric the way a user would: taps on buttons, list rows,
 * dialog buttons and menu items. The main looper is advanced in simulated seconds so timed steps
 * run without real waiting. Reminders and alarms are written with Reminders and Alarms Save and
 * read back with Load, so the assertions check what the screens stored.
 * MainActivity.isInForeground is a static shared by all tests; it is cleared before each one, and
 * the test that sets it restores it in a finally block.
 */
package andrei.brusentcov.eye_exercises;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.preference.PreferenceFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.base.MainActivity;
import andrei.brusentcov.eye_exercises.logic.ExerciseType;
import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;
import andrei.brusentcov.eye_exercises.logic.alarms.Alarms;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderArrayAdapter;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;
import andrei.brusentcov.eye_exercises.logic.reminders.Reminders;
import andrei.brusentcov.eye_exercises.pro.ProActivity;
import app.base.MainActivity;

/** The earlier version's screens, each started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    /**
     * Extra key for an entry id, used for both reminders and alarms. Ids go in as long (42L)
     * because getLongExtra returns its default for an int stored under the same key.
     */
    static final String ID = "andrei.brusentcov.eye_exercises.free.reminder_id";
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * The flag is static, so a value left by one test would carry into the next in the same
     * process.
     */
    @Before
    public void appInBackground() {
        MainActivity.isInForeground = false;
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    /**
     * Advances one simulated second per pass until the finish child shows. It taps Start on the
     * name screen and Ready on the far-away screen once Ready is visible. The 900-pass cap bounds
     * a run at fifteen simulated minutes; if the cap is reached, the assertion below fails instead
     * of the loop hanging.
     */
    ExerciseActivity runToFinish(Intent i) {
        ExerciseActivity a = Robolectric.buildActivity(ExerciseActivity.class, i).setup().get();
        ViewAnimator va = a.findViewById(R.id.viewAnimator);
        View ready = a.findViewById(R.id.btnFarAwayReady);
        for (int s = 0; s < 900 && va.getDisplayedChild() != ExerciseActivity.FINISH; s++) {
            if (va.getDisplayedChild() == ExerciseActivity.NAME) a.findViewById(R.id.btnStart).performClick();
            if (va.getDisplayedChild() == ExerciseActivity.FAR_AWAY && ready.getVisibility() == View.VISIBLE) ready.performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(ExerciseActivity.FINISH, va.getDisplayedChild());
        return a;
    }

    /** A 90 s Break session (Start and Ready tapped as a user would) and a single movements exercise reach the finish screen. */
    @Test
    public void exerciseSessionAndSingleExerciseReachFinish() {
        Intent session = new Intent(app, ExerciseActivity.class)
                .putExtra("andrei.brusentcov.eye_exercises.free.time", 90)
                .putExtra("andrei.brusentcov.eye_exercises.free.exercises_type", ExerciseType.Break);
        // The expected 5 / 5 ties this test to what a 90-second Break session shows at its end.
        assertEquals("5 / 5", ((TextView) runToFinish(session).findViewById(R.id.txtExerciseInfo1)).getText().toString());
        // The copy keeps the time extra of 90 and replaces only the type with Morning.
        Intent morning = new Intent(session).putExtra("andrei.brusentcov.eye_exercises.free.exercises_type", ExerciseType.Morning);
        ExerciseActivity between = Robolectric.buildActivity(ExerciseActivity.class, morning).setup().get();
        ViewAnimator va = between.findViewById(R.id.viewAnimator);
        between.findViewById(R.id.btnStart).performClick();
        // Waits up to 60 simulated seconds after Start for the name screen to return.
        for (int s = 0; s < 60 && va.getDisplayedChild() != ExerciseActivity.NAME; s++) shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Skip, a tap on the animator and five idle seconds must leave the name screen showing the
        // movements title.
        between.findViewById(R.id.llSkipInExercisesContainer).performClick();
        va.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ExerciseActivity.NAME, va.getDisplayedChild());
        assertEquals(between.getString(R.string.movements_name), ((TextView) between.findViewById(R.id.txtExerciseName)).getText().toString());
        // A single exercise chosen by oneExerciseID 4, with a 30-second time, must end on the
        // one-exercise finished text.
        Intent single = new Intent(app, ExerciseActivity.class)
                .putExtra("andrei.brusentcov.eye_exercises.free.time", 30).putExtra("oneExerciseID", 4);
        assertEquals(app.getString(R.string.one_exercise_finished),
                ((TextView) runToFinish(single).findViewById(R.id.txtExerciseFinished)).getText().toString());
    }

    /**
     * The cast throws ClassCastException if another fragment holds android.R.id.content, and the
     * result is null if none does.
     */
    static PreferenceFragment editor(Activity a) {
        return (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Opens the time row's dialog, picks the time and confirms; then taps the save item. */
    static void pickTimeAndSave(Activity a, int hour, int minute) {
        PreferenceFragment f = editor(a);
        ListView list = f.getView().findViewById(android.R.id.list);
        // Position 0 must be the time row; if the preference order changes, another dialog opens
        // and the cast to TimePicker fails.
        list.performItemClick(null, 0, 0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker picker = (TimePicker) shadowOf(d).getView();
        picker.setHour(hour);
        picker.setMinute(minute);
        // The positive button makes TimePreference.onDialogClosed copy the picker values into its
        // fields and summary.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // For 7 and 45 the summary must read 07:45, so the test expects Helper.getTimeString to
        // zero-pad both parts.
        assertEquals(String.format("%02d:%02d", hour, minute), f.findPreference("time").getSummary().toString());
        shadowOf(a).clickMenuItem(R.id.action_save_reminder);
        assertTrue(a.isFinishing());
    }

    @Test
    public void newReminderStoresPickedTimeOnSave() {
        NewReminderActivity a = Robolectric.buildActivity(NewReminderActivity.class).setup().get();
        // A new reminder starts with all seven days and an empty comment.
        assertEquals("Mon, Tue, Wed, Thu, Fri, Sat, Sun", editor(a).findPreference("daysOfTheWeek").getSummary().toString());
        assertEquals("", editor(a).findPreference("comment").getSummary().toString());
        pickTimeAndSave(a, 7, 45);
        ReminderInfo r = Reminders.Load(app).Get().get(0);
        assertEquals(1, Reminders.Load(app).Get().size());
        // 7 * 60 + 45 = 465 minutes from midnight.
        assertEquals(7 * 60 + 45, r.MinutesFromTheStartOfTheDay());
        assertTrue(r.IsTurnedOn && r.IsEveryDay());
    }

    @Test
    public void newAlarmEditsStoredEntry() {
        // Registers the default alarm ringtone with a 1000 ms duration, since ShadowMediaPlayer
        // fails on a data source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        pickTimeAndSave(Robolectric.buildActivity(NewAlarmActivity.class).setup().get(), 9, 0);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(), Alarms.Load(app).Get().get(0).RingtoneURI);
        AlarmInfo stored = new AlarmInfo();
        stored.ID = 42;
        stored.Hours = 6;
        stored.Minutes = 30;
        stored.Comment = "Wake";
        stored.DaysOfTheWeek = new boolean[]{true, false, true, false, false, false, false};
        stored.SoundVolume = 3;
        stored.RingtoneURI = "content://media/internal/audio/media/9";
        Alarms alarms = new Alarms();
        // The later size check of one expects this save to leave only entry 42 in storage.
        alarms.Add(stored);
        alarms.Save(host());

        Intent i = new Intent(app, NewAlarmActivity.class).putExtra(ID, 42L);
        NewAlarmActivity a = Robolectric.buildActivity(NewAlarmActivity.class, i).setup().get();
        PreferenceFragment f = editor(a);
        assertEquals("06:30", f.findPreference("time").getSummary().toString());
        assertEquals("Wake", f.findPreference("comment").getSummary().toString());
        // Days true at indexes 0 and 2 read as Mon, Wed, so index 0 is Monday.
        assertEquals("Mon, Wed", f.findPreference("daysOfTheWeek").getSummary().toString());
        assertFalse(((CheckBoxPreference) f.findPreference("vibration")).isChecked());
        // Editing to 8:15 gives 8 * 60 + 15 = 495; volume, ringtone, vibration off and the cleared
        // Tuesday must survive the save.
        pickTimeAndSave(a, 8, 15);
        AlarmInfo saved = Alarms.Load(app).FindById(42);
        assertEquals(1, Alarms.Load(app).Get().size());
        assertEquals(8 * 60 + 15, saved.MinutesFromTheStartOfTheDay());
        assertEquals(3, saved.SoundVolume);
        assertEquals(stored.RingtoneURI, saved.RingtoneURI);
        assertTrue(saved.IsTurnedOn && !saved.IsVibrating && !saved.DaysOfTheWeek[1]);
    }

    /** Rows show time, days and comment; a switch turned off saves that and cancels the reminder's broadcasts. */
    @Test
    public void reminderRowsAndSwitch() {
        Activity host = host();
        Reminders stored = new Reminders();
        ReminderInfo on = new ReminderInfo();
        on.ID = 5;
        on.Hours = 23;
        on.Minutes = 59;
        on.Comment = "Eyes";
        on.IsTurnedOn = true;
        // Indexes 0, 5 and 6 set must read as Mon, Sat, Sun in the row.
        on.DaysOfTheWeek = new boolean[]{true, false, false, false, false, true, true};
        ReminderInfo off = new ReminderInfo();
        off.ID = 6;
        off.Hours = 6;
        off.DaysOfTheWeek = new boolean[]{true, true, true, true, true, true, true};
        // Added first, so the adapter shows entry 6 at position 0 and entry 5 at position 1.
        stored.Add(off);
        stored.Add(on);
        stored.Save(host);
        stored.ScheduleAll(host);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Checked non-empty first, so the empty check at the end shows the taps removed scheduled
        // broadcasts.
        assertFalse(shadowOf(am).getScheduledAlarms().isEmpty());

        ReminderArrayAdapter<ReminderInfo> adapter = new ReminderArrayAdapter<>(host, Reminders.Load(host));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, new FrameLayout(host));
        assertEquals("23:59", ((TextView) row.findViewById(R.id.txtTime)).getText().toString());
        assertEquals("Mon, Sat, Sun", ((TextView) row.findViewById(R.id.txtDaysOfTheWeek)).getText().toString());
        assertEquals("Eyes", ((TextView) row.findViewById(R.id.txtComment)).getText().toString());
        // The taps turn entry 5 off and entry 6 on and must save both; the final check still
        // expects no scheduled alarm at all.
        row.findViewById(R.id.switchReminder).performClick();
        adapter.getView(0, null, new FrameLayout(host)).findViewById(R.id.switchReminder).performClick();
        assertFalse(Reminders.Load(app).FindById(5).IsTurnedOn);
        assertTrue(Reminders.Load(app).FindById(6).IsTurnedOn);
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }

    /** Starts the sound service for its id, ignores back, and the glow pad's trigger stops it and opens ProActivity. */
    @Test
    public void alarmScreenPlaysUntilGlowPadTrigger() {
        // The screen must start PlayAlarmService and pass the same id on as a long.
        Intent i = new Intent(app, AlarmActivity.class).putExtra(ID, 42L);
        AlarmActivity a = Robolectric.buildActivity(AlarmActivity.class, i).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("andrei.brusentcov.eye_exercises.logic.service.PlayAlarmService", started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra(ID, -1));
        // Back is ignored, so the screen stays until the glow pad fires.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        View pad = a.findViewById(R.id.glow_pad_view);
        // A down and an up at (5, 5), ten milliseconds apart, count as the pad's trigger.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // The trigger must stop the same service the screen started, then open ProActivity and
        // finish.
        assertEquals(started.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
        assertEquals(ProActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Without the id extra the screen finishes at once.
        assertTrue(Robolectric.buildActivity(AlarmActivity.class, new Intent(app, AlarmActivity.class)).setup().get().isFinishing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // In the foreground the screen still shows the pad; finally restores the flag even if the
        // assertion fails.
        MainActivity.isInForeground = true;
        try {
            AlarmActivity shown = Robolectric.buildActivity(AlarmActivity.class, i).setup().get();
            assertNotNull(shown.findViewById(R.id.glow_pad_view));
        } finally {
            MainActivity.isInForeground = false;
        }
    }
}
