/*
 * Main screen that reuses the base main activity and names ProReminderWorker as the worker used
 * for reminders.
 */
package andrei.brusentcov.eye_exercises.pro;

import android.os.Bundle;

import app.base.MainActivity;

public class ProActivity extends MainActivity {

    @Override
    public Class getReminderWorkerClass() {
        return ProReminderWorker.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
