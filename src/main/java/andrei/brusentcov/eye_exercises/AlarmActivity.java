/*
 * Shows a full-screen alarm for the reminder id carried in the launching intent. onCreate may take
 * a partial wake lock when the main screen is not in the foreground, then starts PlayAlarmService
 * with that id and releases the lock ten seconds later. If the intent has no id, the screen closes
 * at once. Triggering the glow pad stops the service with the same id, opens the main activity and
 * finishes. Back is ignored, so the glow pad is the only way out.
 */
package andrei.brusentcov.eye_exercises;

import andrei.brusentcov.eye_exercises.logic.Helper;
import andrei.brusentcov.eye_exercises.logic.service.PlayAlarmService;
import app.base.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.fima.glowpadview.GlowPadView;

public class AlarmActivity extends AppCompatActivity {
    private GlowPadView mGlowPadView;

    /**
     * Grabbing the handle gives vibration feedback through Helper. Any trigger target dismisses
     * the alarm, because onTrigger ignores which target was hit.
     */
    final GlowPadView.OnTriggerListener listener = new GlowPadView.OnTriggerListener() {

        @Override
        public void onGrabbed(View v, int handle) {
            Helper.Vibrate(100, AlarmActivity.this);
        }

        @Override
        public void onReleased(View v, int handle) {

        }

        @Override
        public void onTrigger(View v, int target) {
            // Uses the same extra key and -1 default as onCreate, so the service is stopped with
            // the id it was started with.
            long id = getIntent().getLongExtra("andrei.brusentcov.eye_exercises.free.reminder_id", -1);
            Intent service = new Intent(getApplicationContext(), PlayAlarmService.class);
            service.putExtra("andrei.brusentcov.eye_exercises.free.reminder_id", id);
            AlarmActivity.this.stopService(service);
            Intent intent = new Intent(AlarmActivity.this, BaseApp.get(AlarmActivity.this).GetMainActivity());
            AlarmActivity.this.startActivity(intent);
            AlarmActivity.this.finish();
        }

        @Override
        public void onGrabbedStateChange(View v, int handle) {
        }

        @Override
        public void onFinishFinalAnimation() {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The wake lock is requested before super.onCreate. Any failure while getting it is
        // swallowed and leaves wl null, so the later release steps skip it.
        WakeLock wl = null;
        try {
            if (!MainActivity.isInForeground) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyAlarm");
                wl.acquire();
            }
        }catch (Throwable e)
        {
        }

        super.onCreate(savedInstanceState);

        Helper.SetWindowWakeFlags(this);


        setContentView(R.layout.activity_alarm);

        long id = getIntent().getLongExtra("andrei.brusentcov.eye_exercises.free.reminder_id", -1);
        // With no id, the lock is released here because the delayed release further down is never
        // scheduled on this path.
        if(id == -1) {
            if (wl != null && wl.isHeld())
                wl.release();
            finish();
            return;
        }

        mGlowPadView = findViewById(R.id.glow_pad_view);
        mGlowPadView.setOnTriggerListener(listener);
        mGlowPadView.setShowTargetsOnIdle(true);

        Intent service = new Intent(getApplicationContext(), PlayAlarmService.class);
        service.putExtra("andrei.brusentcov.eye_exercises.free.reminder_id", id);
        startService(service);

        // The lock is copied into a final local so the anonymous Runnable can capture it.
        final WakeLock finalWl = wl;
        // After 10000 ms the lock is released, and any error from the release is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (finalWl != null)
                        finalWl.release();
                }
                catch (Throwable t){}
            }
        }, 10000);


    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    /**
     * The empty body keeps Back from closing the alarm.
     */
    @Override
    public void onBackPressed() {

    }
}
