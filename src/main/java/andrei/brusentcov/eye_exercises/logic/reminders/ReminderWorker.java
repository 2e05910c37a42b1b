/*
 * Shows an eye-check reminder notification when WorkManager runs the worker, then queues the
 * worker again for the next reminder. scheduleNext reads ReminderSettings and keeps at most one
 * pending one-time request under the unique name "notificationWork". It cancels that request when
 * reminders are off or no next time exists. doWork reloads the settings, makes sure the channel
 * exists, and posts the notification that opens the subclass's activity. It then calls
 * scheduleNext with its own runtime class so the chain continues. Subclasses only supply the
 * activity class.
 */
package andrei.brusentcov.eye_exercises.logic.reminders;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.base.DrawableResources;
import app.base.ReminderStrings;

import app.reminder.ReminderSettings;

import java.util.concurrent.TimeUnit;

public abstract class ReminderWorker extends Worker {
    public ReminderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * clazz is instantiated by WorkManager, so it must be a Worker subclass with a (Context,
     * WorkerParameters) constructor.
     */
    public static void scheduleNext(ReminderSettings info, Context parentContext, Class clazz) {
        try {
            // A result of -1 from millisUntilNext means no next reminder, and that case falls to
            // the cancel branch.
            if (info.isActive() && info.millisUntilNext() != -1) {
                long millisSinceSched = info.millisUntilNext();

                OneTimeWorkRequest workRequest =
                        new OneTimeWorkRequest.Builder(clazz)
                                .setInitialDelay(millisSinceSched, TimeUnit.MILLISECONDS)
                                .addTag("notificationWork")
                                .build();

                // The fixed unique name with REPLACE drops any pending request. Calling this again
                // after a settings change therefore resets the delay instead of adding a second
                // reminder.
                WorkManager.getInstance(parentContext).beginUniqueWork(
                        "notificationWork",
                        ExistingWorkPolicy.REPLACE,
                        workRequest
                ).enqueue();
            } else {
                WorkManager.getInstance(parentContext)
                        .cancelUniqueWork("notificationWork");
            }
        } catch (Throwable ignored) {
            // Scheduling failures are ignored so that reminders never crash the app.
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();

        ReminderSettings info = ReminderSettings.load(context);
        // When reminders are off, the worker succeeds without rescheduling, which ends the chain.
        if (!info.isActive()) {
            return ListenableWorker.Result.success();
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                456456,
                createContentIntent(),
                PendingIntent.FLAG_IMMUTABLE
        );

        Resources resources = context.getResources();
        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "EXE_CHECK_REMINDER";
        String CHANNEL_NAME = resources.getString(ReminderStrings.reminderChannelTitle);

        // On Android 8 and later a notification is only shown if its channel exists, so the
        // channel is ensured before notify.
        createChannel(notificationManager, CHANNEL_ID, CHANNEL_NAME);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(resources.getString(ReminderStrings.checkYourEyes))
                .setContentText(info.describe(context))
                .setSmallIcon(DrawableResources.notificationIcon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // The pattern waits 300 ms, vibrates 400 ms, pauses 500 ms and vibrates 600 ms. On Android
        // 8 and later, the vibration, lights and sound set here give way to the channel's own
        // settings.
        long[] pattern = {300, 400, 500, 600};
        builder.setVibrate(pattern);
        builder.setLights(Color.GREEN, 600, 600);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Every reminder uses id 0, so a new one replaces the previous one in the shade instead of
        // stacking.
        notificationManager.notify(0, builder.build());

        // getClass passes the concrete subclass, so the same worker type is queued next time.
        scheduleNext(info, context, getClass());
        return ListenableWorker.Result.success();
    }

    /**
     * Once a channel exists, the app can no longer change its sound, vibration or lights. These
     * are therefore only set on first creation, and later calls leave the existing channel
     * untouched.
     */
    public void createChannel(NotificationManager notificationManager, String CHANNEL_ID, String CHANNEL_NAME) {
        // Create the channel only if it does not exist yet
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
            );
            // Adds NotificationChannel description.
            notificationChannel.setDescription(CHANNEL_NAME);
            // Sets NotificationChannel sound.
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            notificationChannel.setSound(sound, audioAttributes);
            // Set notificationChannel Vibration Pattern.
            notificationChannel.setVibrationPattern(new long[]{300, 400, 500, 600});
            // Sets notificationChannel LightColor.
            notificationChannel.setLightColor(Color.GREEN);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Tapping the notification launches the activity that the subclass names.
     */
    public Intent createContentIntent() {
        Context context = getApplicationContext();

        return new Intent(context, getActivityClass());
    }

    public abstract Class getActivityClass();
}
