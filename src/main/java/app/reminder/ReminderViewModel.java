/*
 * Loads reminder settings once, on the first getSettings call, and caches them; later calls return
 * the same object and ignore the context.
 */
package app.reminder;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class ReminderViewModel extends ViewModel {

    private ReminderSettings settings;

    public ReminderSettings getSettings(Context context)
    {
        if (settings == null) {
            settings = ReminderSettings.load(context);
        }
        return settings;
    }
}
