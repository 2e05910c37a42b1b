/*
 * Creates or edits a reminder in a ReminderPreferenceFragment that fills the activity's content
 * area. The fragment is prefilled when the intent's reminder id matches a stored reminder. The
 * save menu item reads the fragment's info, adds it to a freshly loaded Reminders list, saves the
 * list and closes. The action bar shows a close icon and no title.
 */
package andrei.brusentcov.eye_exercises;

import andrei.brusentcov.eye_exercises.logic.reminders.ReminderInfo;
import andrei.brusentcov.eye_exercises.logic.reminders.Reminders;
import andrei.brusentcov.eye_exercises.views.ReminderPreferenceFragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class NewReminderActivity extends AppCompatActivity {
    ReminderPreferenceFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        fragment = new ReminderPreferenceFragment();
        // The id defaults to -1 when the extra is absent. If FindById returns null, the fragment
        // starts without preset info.
        long id = getIntent().getLongExtra("andrei.brusentcov.eye_exercises.free.reminder_id", -1);
        ReminderInfo info = Reminders.Load(this).FindById(id);
        if(info != null) {
            fragment.SetInfo(info);
        }
        FragmentManager mFragmentManager = getFragmentManager();

        FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        // Replacing android.R.id.content shows the fragment without a layout file. This uses the
        // platform FragmentManager.
        mFragmentTransaction.replace(android.R.id.content, fragment).commit();
    }


    /**
     * Set up the {@link android.app.ActionBar}, if the API is available.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
            actionBar.setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reminders are reloaded from storage just before adding, so the save works on the current
        // stored list rather than the copy read in onCreate.
        if (id == R.id.action_save_reminder && fragment != null) {
            ReminderInfo info = fragment.GetInfo();
            Reminders reminders = Reminders.Load(this);
            reminders.Add(info);
            reminders.Save(this);
            finish();
            return true;
        }
        // Any other item, such as the close icon, is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // This inflates the same add_reminder menu as the alarm editor.
        menuInflater.inflate(R.menu.add_reminder, menu);
        return true;
    }

}
