/*
 * Plays a single alarm as a foreground service. onStartCommand posts the foreground notification,
 * reads an alarm id from the intent and looks it up in the stored alarms; an unknown or missing id
 * stops the service. StartAlarm then holds a partial wake lock for ten seconds, starts a vibration
 * loop that repeats every second, sets the alarm stream volume and loops the alarm's ringtone,
 * falling back to the system default alarm sound. StopAlarm, called from onDestroy, ends the
 * vibration loop and releases the player. Nothing plays while the main activity is in the
 * foreground.
 */
package andrei.brusentcov.eye_exercises.logic.service;

import andrei.brusentcov.eye_exercises.AlarmActivity;
import app.base.MainActivity;
import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.alarms.AlarmInfo;
import andrei.brusentcov.eye_exercises.logic.alarms.Alarms;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class PlayAlarmService extends Service
{
    /**
     * At most one player exists at a time, because LoopRingtone and StopAlarm both release the
     * current one first.
     */
    MediaPlayer mediaPlayer;
    /**
     * Drives only the vibration loop, so StopAlarm can clear it entirely.
     */
    final Handler handler = new Handler();
    // The wake lock release has its own handler, so StopAlarm cannot cancel it.
    final Handler wakeLockHandler = new Handler();

    void StartAlarm(final AlarmInfo reminder)
    {
        PowerManager.WakeLock lockToRelease = null;
        try
        {
            // This return leaves the whole method, not just the try block, so the alarm gets no
            // vibration, no sound and no wake lock while the main activity is showing.
            if (MainActivity.isInForeground) return;

            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            lockToRelease = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyAlarm");

            // Acquired without a timeout; the runnable posted at the end of this method releases
            // it ten seconds later.
            lockToRelease.acquire();
        }
        catch (Throwable ignore)
        {
            ;
        }

        if (reminder.IsVibrating)
            Vibrate();

        Uri alarmSound = Uri.parse(reminder.RingtoneURI);

        final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Changes the device's alarm stream volume to the alarm's own SoundVolume, and flag 0
        // shows no volume UI. LoopRingtone reads this volume back.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, reminder.SoundVolume, 0);

        try
        {
            LoopRingtone(alarmSound);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            try
            {
                // A ringtone URI that fails to load or prepare falls back to the system default
                // alarm sound; if that also fails, the alarm only vibrates.
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                LoopRingtone(alarmSound);
            }
            catch (Throwable e1)
            {
                e1.printStackTrace();
            }
        }

        // Copied into a final local so the anonymous runnable can capture it; it stays null if
        // acquiring the lock threw.
        final PowerManager.WakeLock wakeLock = lockToRelease;
        wakeLockHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (wakeLock != null) wakeLock.release();
                }
                catch (Throwable ignore)
                {
                    ;
                }
            }
        }, 10 * 1000);
    }

    void LoopRingtone(Uri alarmSound) throws Exception
    {
        ReleaseMediaPlayer();
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // With the alarm stream muted, no player is created and nothing throws, so the
        // default-sound fallback is not tried either.
        if (audio.getStreamVolume(AudioManager.STREAM_ALARM) != 0)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(PlayAlarmService.this, alarmSound);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                        .setLegacyStreamType(AudioManager.STREAM_ALARM)
                        .build();
                mediaPlayer.setAudioAttributes(aa);
            }
            else
            {
                //noinspection deprecation
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            }
            mediaPlayer.setLooping(true);
            // Synchronous prepare, so a bad data source throws here and reaches the fallback in
            // StartAlarm.
            mediaPlayer.prepare();
            mediaPlayer.start();
        }
    }

    /**
     * Vibrates for 500 ms and reposts itself every 1000 ms, so it keeps repeating until StopAlarm
     * removes the pending runnable.
     */
    void Vibrate()
    {
        Helper.Vibrate(500, PlayAlarmService.this);
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Vibrate();
            }
        }, 1000);
    }

    void StopAlarm()
    {
        // A null token removes every pending runnable of the vibration loop; the wake lock
        // release still runs on its own handler.
        handler.removeCallbacksAndMessages(null);
        ReleaseMediaPlayer();
    }

    /**
     * stop() is only called while playing; reset and release always run, and nulling the field
     * makes repeated calls harmless. Errors are ignored so cleanup never throws.
     */
    private void ReleaseMediaPlayer()
    {
        try
        {
            if (mediaPlayer != null)
            {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();

                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Throwable ignore)
        {
            ;
        }
    }

    @Override
    public void onDestroy()
    {
        StopAlarm();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        // Called before the id checks, so the service is promoted to foreground even when it then
        // stops itself at once.
        runAsForeground();

        // A restart of the sticky service brings a null intent, which has no id either.
        long ReminderId = intent == null ? -1 : intent.getLongExtra("andrei.brusentcov.eye_exercises.free.reminder_id", -1);
        if (ReminderId == -1)
        {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // Alarms are read fresh from storage here, not from AlarmService's cached static list.
        Alarms alarms = Alarms.Load(this);
        AlarmInfo reminder = alarms.FindById(ReminderId);
        // An alarm deleted after its broadcast was scheduled has nothing to play either.
        if (reminder == null)
        {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        StartAlarm(reminder);
        // The alarm keeps playing until the service is stopped or destroyed.
        return Service.START_STICKY;
    }


    private void runAsForeground()
    {
        Intent notificationIntent = new Intent(this, AlarmActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent that opens
        // AlarmActivity when the notification is tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Resources resources = getResources();
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_action_alarm)
                .setContentTitle(resources.getString(R.string.header_alarm))
                .setContentText(resources.getString(R.string.alarm_notification_message))
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setContentIntent(pendingIntent).build();

        // A fixed notification id, so repeated start commands replace the same notification
        // instead of adding new ones.
        startForeground(22715, notification);
    }
}
