/*
 * Tests the reminder and alarm receivers and services, either by calling onReceive directly or by
 * building the services with Robolectric. What they did is read from shadows: started services and
 * activities, posted notifications, scheduled alarms, media players, the vibrator and wake locks.
 * Before each test, storeEntries saves reminders 5 (on) and 6 (off) and alarms 7 (on, vibrating,
 * volume 5, content ringtone) and 8 (off), so id 99 stands for an entry that isn't stored. Static
 * state is reset on both sides of every test.
 */
package andrei.brusentcov.eye_exercises;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;
import andrei.brusentcov.eye_exercises.logic.alarms.AlarmReceiver;
import andrei.brusentcov.eye_exercises.logic.alarms.Alarms;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;
import andrei.brusentcov.eye_exercises.logic.reminders.ReminderReceiver;
import andrei.brusentcov.eye_exercises.logic.reminders.Reminders;
import andrei.brusentcov.eye_exercises.logic.service.AlarmService;
import andrei.brusentcov.eye_exercises.logic.service.PlayAlarmService;
import app.base.MainActivity;

/** The earlier version's receivers and services, each started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Same extra key as in OldScreensTest; ids go in as long.
     */
    static final String ID = "andrei.brusentcov.eye_exercises.free.reminder_id";
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Both annotations on one method run it before and after each test; clearing
     * AlarmService.reminders and alarms keeps values held by one test out of the next.
     */
    @Before
    @After
    public void resetStatics() {
        MainActivity.isInForeground = false;
        AlarmService.reminders = null;
        AlarmService.alarms = null;
    }

    @Before
    public void storeEntries() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Reminders reminders = new Reminders();
        reminders.Add(entry(new ReminderInfo(), 5, true));
        reminders.Add(entry(new ReminderInfo(), 6, false));
        reminders.Save(host);
        Alarms alarms = new Alarms();
        AlarmInfo alarm = entry(new AlarmInfo(), 7, true);
        alarm.IsVibrating = true;
        alarm.SoundVolume = 5;
        alarm.RingtoneURI = "content://media/internal/audio/media/9";
        alarms.Add(alarm);
        alarms.Add(entry(new AlarmInfo(), 8, false));
        alarms.Save(host);
    }

    /**
     * The bound lets one helper set ID and IsTurnedOn on AlarmInfo too, and it returns the same
     * object with its subtype kept.
     */
    static <T extends ReminderInfo> T entry(T info, long id, boolean on) {
        info.ID = id;
        info.IsTurnedOn = on;
        return info;
    }

    /**
     * No component is set, since the intent is handed straight to onReceive or the service
     * builder.
     */
    Intent withId(long id) {
        return new Intent().putExtra(ID, id);
    }

    /**
     * Each call pops one started service from the shadow's queue; null means none was started
     * since the last pop.
     */
    String startedService() {
        Intent i = shadowApp.getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Cancelling all after the read makes each call see only what was posted since the previous
     * one; null means nothing was posted under ReminderReceiver.NOTIFICATION_ID.
     */
    String postedText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(ReminderReceiver.NOTIFICATION_ID);
        nm.cancelAll();
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void alarmServiceSchedulesEntriesAndWeeklyReminder() {
        Robolectric.buildService(AlarmService.class, new Intent().putExtra("isWeekly", true)).create().startCommand(0, 1);
        // All loopers are idled, not just the main one, so work posted to any of them has run
        // before the alarms are read.
        for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Set<String> targets = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // The id reads as -1 when the saved intent carries none.
            targets.add(i.getComponent().getClassName() + " " + i.getLongExtra(ID, -1));
        }
        // Only entries turned on are scheduled, 5 and 7, plus one ReminderReceiver broadcast with
        // no id; the set ignores order.
        Set<String> expected = new HashSet<>(List.of("andrei.brusentcov.eye_exercises.logic.reminders.ReminderReceiver 5",
                "andrei.brusentcov.eye_exercises.logic.alarms.AlarmReceiver 7",
                "andrei.brusentcov.eye_exercises.logic.reminders.ReminderReceiver -1"));
        assertEquals(expected, targets);
    }

    @Test
    public void reminderReceiverBootNotificationsAndForeground() {
        ReminderReceiver r = new ReminderReceiver();
        r.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(AlarmService.class.getName(), startedService());
        assertNull(postedText());
        // Reminder 5 is on and posts eye_exercises_time, while reminder 6 is off and posts
        // nothing.
        r.onReceive(app, withId(5));
        assertEquals(app.getString(R.string.eye_exercises_time), postedText());
        r.onReceive(app, withId(6));
        assertNull(postedText());
        // An intent with no id, like the id-less broadcast scheduled above, posts the
        // did_you_forget text.
        r.onReceive(app, new Intent());
        assertEquals(app.getString(R.string.did_you_forget_about_eye_exercises), postedText());
        // In the foreground, neither a reminder nor boot posts or starts anything; clearing the
        // started list first limits the final null check to these two calls.
        MainActivity.isInForeground = true;
        shadowApp.clearStartedServices();
        r.onReceive(app, withId(5));
        r.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(postedText());
        assertNull(startedService());
    }

    @Test
    public void alarmReceiverOpensAlarmScreenWhenOn() {
        // Alarm 7 is on, so the alarm screen opens with the same long id and AlarmService starts.
        new AlarmReceiver().onReceive(app, withId(7));
        Intent screen = shadowApp.getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(7L, screen.getLongExtra(ID, -1));
        assertEquals(AlarmService.class.getName(), startedService());
        // Alarm 8 is off: no screen opens, yet AlarmService still starts.
        new AlarmReceiver().onReceive(app, withId(8));
        assertNull(shadowApp.getNextStartedActivity());
        assertEquals(AlarmService.class.getName(), startedService());
        // Id 99 isn't stored, and the wake lock must still end up released.
        new AlarmReceiver().onReceive(app, withId(99));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Foreground with its notification, alarm volume set, default sound looped when the stored one fails, vibration each second until destroyed. */
    @Test
    public void playAlarmServicePlaysAndVibratesUntilDestroyed() {
        Uri fallback = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // The stored ringtone throws IOException on setDataSource, and the default alarm URI is
        // registered with 1000 ms so the fallback can play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("content://media/internal/audio/media/9")), new IOException());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, fallback), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The listener collects every player created, and the last one is the player left after
        // the fallback.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ServiceController<PlayAlarmService> sc = Robolectric.buildService(PlayAlarmService.class, withId(7)).create().startCommand(0, 1);
        assertNotNull(shadowOf(sc.get()).getLastForegroundNotification());
        // Alarm 7's SoundVolume of 5 becomes the alarm stream volume.
        assertEquals(5, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_ALARM));
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(app, fallback), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying() && player.isLooping());

        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // Vibration is on at start, off by 700 ms and on again by 1100 ms, consistent with a
        // one-second repeat.
        assertTrue(vibrator.isVibrating());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(vibrator.isVibrating());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(vibrator.isVibrating());
        // After destroy and 3 s, the vibrator stays off and the player has been released to END.
        sc.destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(vibrator.isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // The wake lock must be released within ten more simulated seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // A deleted alarm and a sticky restart's null intent stop the service.
        assertTrue(shadowOf(Robolectric.buildService(PlayAlarmService.class, withId(99)).create().startCommand(0, 1).get()).isStoppedBySelf());
        // Calls onStartCommand directly, not through startCommand, so its return value can be
        // checked.
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(PlayAlarmService.class).create().get().onStartCommand(null, 0, 2));
    }
}
