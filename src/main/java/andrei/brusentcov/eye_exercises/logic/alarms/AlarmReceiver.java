package andrei.brusentcov.eye_exercises.logic.alarms;

import andrei.brusentcov.eye_exercises.AlarmActivity;
import app.base.MainActivity;
import andrei.brusentcov.eye_exercises.logic.service.AlarmService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Failure to get the wake lock is ignored; the alarm still proceeds without one.
        PowerManager.WakeLock wl = null;
        try{
            //If the app is already in the foreground, do nothing
            if (MainActivity.isInForeground)
                return;

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyAlarm");
            //keep the CPU running while the alarm is being started
            wl.acquire();
        }catch(Throwable t){}

        Log.i("MyAlarm", "alarm triggered");

        // Broadcasts without the reminder id are ignored.
        long id = intent.getLongExtra("andrei.brusentcov.eye_exercises.free.reminder_id", -1);
        if (id != -1) {
            Alarms alarms = Alarms.Load(context);
            AlarmInfo found = alarms.FindById(id);
            if (found != null) {
                if (found.IsTurnedOn)
                    StartAlarm(context, found.ID);

                // The service is started even for switched-off alarms.
                Intent service = new Intent(context.getApplicationContext(), AlarmService.class);
                context.getApplicationContext().startService(service);

                // The lock is held 10 seconds so the alarm screen and service can start before the
                // device may sleep again.
                final PowerManager.WakeLock wl2 = wl;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (wl2 != null)
                                wl2.release();
                        } catch (Throwable e) {
                        }
                    }
                }, 10 * 1000);
                return;
            }
        }
        // Nothing was started, so the lock is released at once.
        if (wl != null && wl.isHeld())
            wl.release();
    }

    public void StartAlarm(Context c, long id){
        Intent intend = new Intent(c.getApplicationContext(), AlarmActivity.class);
        intend.putExtra("andrei.brusentcov.eye_exercises.free.reminder_id", id);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//required to start an activity from a non-activity context
        c.getApplicationContext().startActivity(intend);
    }
}
