/*
 * Runs ProReminderWorker.doWork twice with the same stored schedule, first with the leading stored
 * flag false and then true. Both runs must return success. The first must post no notification and
 * enqueue nothing. The second must post a notification on the EXE_CHECK_REMINDER channel, with its
 * title, text and ProActivity tap target, and enqueue work tagged with the worker's class name.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import andrei.brusentcov.eye_exercises.pro.ProActivity;
import andrei.brusentcov.eye_exercises.pro.ProReminderWorker;

import app.base.ReminderStrings;

import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ProReminderWorker posts the reminder notification and schedules its next run. */
@RunWith(RobolectricTestRunner.class)
public class ReminderWorkerTest {
    @After
    public void dropWorkManager() throws Exception {
        // Clears WorkManager after each test so work enqueued here does not carry into other
        // tests.
        ReminderFragmentTest.resetWorkManager();
    }

    @Test
    public void workerPostsTheReminderAndSchedulesItsNextRunOnlyWhileActive() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        NotificationManager manager = ctx.getSystemService(NotificationManager.class);
        ReminderFragmentTest.startWorkManager();
        // Parameters are built by hand with empty input and a synchronous executor
        // (Runnable::run), so doWork can be called directly.
        ProReminderWorker worker = new ProReminderWorker(ctx, new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                Runnable::run, null, null, null, null));
        ReminderFragmentTest.store(false, "EveryWeek", "false true false false false false false");
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(null, ReminderFragmentTest.enqueued(ctx));

        // Only the leading flag changes from the first run, so any change in outcome comes from
        // that flag.
        ReminderFragmentTest.store(true, "EveryWeek", "false true false false false false false");
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // Index 0 is this run's notification, since the first run posted none.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("EXE_CHECK_REMINDER", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("EXE_CHECK_REMINDER"));
        assertEquals(ctx.getString(ReminderStrings.checkYourEyes),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The expected text is rebuilt from freshly loaded settings, so it follows whatever store
        // wrote.
        assertEquals(ReminderSettings.load(ctx).describe(ctx),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ProActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(ReminderFragmentTest.enqueued(ctx).getTags().contains(ProReminderWorker.class.getName()));
    }
}
