/*
 * Feeds a reminder collection to a list view. Count, items and row IDs are read straight from
 * IReminders.Get on every call, so changes to that list show once the view refreshes. Each row
 * shows the time, the chosen days and the comment. Its switch writes the new on/off state back
 * through the collection and saves it at once.
 */
package andrei.brusentcov.eye_exercises.logic.reminders;

import andrei.brusentcov.eye_exercises.R;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

public class ReminderArrayAdapter<T extends ReminderInfo> extends BaseAdapter
{
    final Activity Host;
    final IReminders<T> Reminders;

    public ReminderArrayAdapter(Activity host, IReminders<T> reminders) {
        Host = host;
        Reminders = reminders;
        // The check runs before the day-name array is loaded, so a null collection fails
        // construction right away.
        if (reminders == null)
            throw new RuntimeException("reminders == null");

        DaysOfTheWeekShort = host.getResources().getStringArray(R.array.pref_days_of_the_week_short);
    }

    final String[] DaysOfTheWeekShort;

    @Override
    public int getCount() {
        return Reminders.Get().size();
    }

    @Override
    public Object getItem(int position) {
        return Reminders.Get().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The reminder's own ID is the row ID, not the position.
        return Reminders.Get().get(position).ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) Host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused, so each listener is
        // bound to a freshly created switch.
        View rowView = inflater.inflate(R.layout.reminders_list_item, parent, false);

        TextView txtTime = rowView.findViewById(R.id.txtTime);
        TextView txtComment = rowView.findViewById(R.id.txtComment);
        TextView txtDaysOfTheWeek = rowView.findViewById(R.id.txtDaysOfTheWeek);
        Switch switchReminder = rowView.findViewById(R.id.switchReminder);

        ReminderInfo info = Reminders.Get().get(position);

        txtTime.setText(info.GetTimePresentation());

        txtDaysOfTheWeek.setText(info.GetDaysPresentation(DaysOfTheWeekShort));

        // With a null Comment the text view keeps whatever text the layout gives it.
        if (info.Comment != null)
            txtComment.setText(info.Comment);

        // setChecked runs before the listener is attached, so filling a row does not trigger an
        // update and save.
        switchReminder.setChecked(info.IsTurnedOn);
        switchReminder.setOnCheckedChangeListener(new OnCheckedChange(info.ID));

        return rowView;
    }

    //Listener bound to the reminder ID, so the toggled switch always updates its own reminder
    class OnCheckedChange implements CompoundButton.OnCheckedChangeListener {
        final long InfoID;
        public OnCheckedChange(long infoID){
            InfoID = infoID;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Looks the reminder up by ID rather than by position, so the right entry changes even
            // if the list order shifted after the row was built.
            Reminders.UpdateIsTurnedOn(Host, InfoID, isChecked);
            Reminders.Save(Host);
        }
    }
}
