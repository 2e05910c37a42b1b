/*
 * Handles reminder broadcasts and the boot broadcast; nothing happens while the main activity is
 * in the foreground. On boot it starts AlarmService and stops. Otherwise, an intent with no
 * reminder ID posts the weekly "forgot" notification. An intent with an ID posts the regular
 * notification only if the stored reminder is turned on, and starts AlarmService whenever that
 * reminder exists.
 */
package andrei.brusentcov.eye_exercises.logic.reminders;

import andrei.brusentcov.eye_exercises.BaseApp;
import app.base.MainActivity;
import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.service.AlarmService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class ReminderReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try{
            if (MainActivity.isInForeground)//no notifications when the app is in the foreground
                return;

            // An intent without an action makes getAction return null, and equals then throws. The
            // empty catch swallows that, so handling goes on to the ID check.
            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                //On boot, start AlarmService
                Intent service = new Intent(context.getApplicationContext(), AlarmService.class);
                context.getApplicationContext().startService(service);

                return;
            }
        }catch(Throwable t){}

        long id = intent.getLongExtra("andrei.brusentcov.eye_exercises.free.reminder_id", -1);

        // An intent without a reminder ID is treated as the weekly notification.
        if (id == -1)
            ShowNotification(context, true);
        else {
            Reminders reminders = Reminders.Load(context);
            ReminderInfo found = reminders.FindById(id);
            if (found != null) {
                if (found.IsTurnedOn)
                    ShowNotification(context, false);

                Intent service = new Intent(context.getApplicationContext(), AlarmService.class);
                context.getApplicationContext().startService(service);
            }
        }
    }

    public static int NOTIFICATION_ID = 101;
    public void ShowNotification(Context c, boolean isWeeklyNotification) {
        Resources r = c.getResources();
        // Stream volume 0 on the notification stream counts as silent, and then a vibration is
        // added because the default sound would not be heard.
        boolean isSilent =
                ((AudioManager)c.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0;
        if (isSilent) {
            Helper.Vibrate(500, c);
        }

        Intent resultIntent = new Intent(c, BaseApp.get(c).GetMainActivity());
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, which opens the main activity class that BaseApp reports.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(c,0,resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(c)
                        .setSmallIcon(R.drawable.ic_stat_action_visibility)
                        .setContentTitle(r.getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(c, R.color.colorAccent))
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(resultPendingIntent);

        if (isWeeklyNotification) {
            mBuilder.setContentText(r.getString(R.string.did_you_forget_about_eye_exercises));
        }else
            mBuilder.setContentText(c.getString(R.string.eye_exercises_time));

        NotificationManager mNotifyMgr = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID means each new notification replaces the one shown before it.
        mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
