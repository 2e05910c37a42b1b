/*
 * Turns four clickable rows in the host activity (morning, day, evening and break) into a
 * single-choice selector. The constructor finds the rows, hooks up clicks, pads the labels to
 * equal length and preselects a type from the current clock. Every click and every Update call
 * goes through SetSelection, which resets all rows, highlights the chosen one and notifies the
 * listener. The host's layout must already be set, because the constructor looks the rows up by
 * id. The listener first fires inside the constructor.
 */
package andrei.brusentcov.eye_exercises.logic;

import andrei.brusentcov.eye_exercises.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class ExerciseTypeSelector {

//////////////////////////////////////////////////////////////////////////////////////////////////
//region events
    public interface OnSelectedListener{
        void OnSelected(ExerciseType t);
    }

    /**
     * Maps a clicked row's view id to its type. The break row's id is rowBrake. A click from any
     * other view changes nothing.
     */
    View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v .getId();

            if(id == R.id.rowMorning) {
                SetSelection(ExerciseType.Morning);
            } else if(id == R.id.rowDay) {
                SetSelection(ExerciseType.MidDay);
            } else if(id == R.id.rowEvening) {
                SetSelection(ExerciseType.Evening);
            } else if(id == R.id.rowBrake){
                SetSelection(ExerciseType.Break);
            }
        }
    };
//endregion
//////////////////////////////////////////////////////////////////////////////////////////////////
//region init
    final int selectionColor;
    final LinearLayout morning;
    final LinearLayout day;
    final LinearLayout evening;
    final LinearLayout mBreak;
    /**
     * Holds the same four rows in one array, so resetting, click hooking and padding can loop over
     * them.
     */
    final LinearLayout[] allRows;
    final OnSelectedListener onSelectedListener;
    public final Activity Host;
    public ExerciseTypeSelector(Activity host, OnSelectedListener onSelectedListener) {
        Host = host;
        this.onSelectedListener = onSelectedListener;

        selectionColor = ContextCompat.getColor(host, R.color.colorPrimaryLight);
        morning = Host.findViewById(R.id.rowMorning);
        day = Host.findViewById(R.id.rowDay);
        evening = Host.findViewById(R.id.rowEvening);
        mBreak = Host.findViewById(R.id.rowBrake);
        allRows = new LinearLayout[]{morning, day, evening, mBreak};
        final int normalForegroundColor = 0x85FFFFFF;
        normalForeground = new ColorDrawable(normalForegroundColor);
        selectedForeground = ContextCompat.getDrawable(host, R.drawable.complex_selected_foreground);
        for (LinearLayout lin: allRows) {
            lin.setOnClickListener(rowClick);
        }


        // pad all row labels with spaces to the length of the longest one
        int maxLength = 0;
        for (LinearLayout lin: allRows){
            // Each row must contain a TextView tagged "text", or the cast or the getText call
            // fails.
            TextView t = (TextView) lin.findViewWithTag("text");
            final int length = t.getText().length();
            if(length > maxLength)
                maxLength = length;
        }
        for (LinearLayout lin: allRows){
            TextView t = (TextView) lin.findViewWithTag("text");
            String str = t.getText().toString();
            // Example: with "Morning" (7 characters) as the longest label, "Day" becomes "Day"
            // plus four spaces.
            while (str.length() < maxLength)
                str += " ";
            t.setText(str);
        }
        // This is called last because SetSelection needs allRows, both foreground drawables and
        // the listener, and all of them are assigned above.
        SetSelection(GetInitialType());
    }

    ExerciseType GetInitialType(){
        boolean isMorning, isDay, isEvening, isBrake;
        // Example: Wednesday at 14:00 is a day hour on a weekday, so the result is Break. Saturday
        // at 14:00 gives MidDay. 03:00 on any day gives Evening.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Hours 5 to 11 are morning, 12 to 18 day, and 19 through 4 evening.
        isMorning = hour > 4 && hour < 12;
        isDay = hour >= 12 && hour < 19;
        isEvening = !isMorning && !isDay;
        // Calendar counts Sunday=1 to Saturday=7, so this is true for Monday through Friday.
        boolean workingDay = dayOfWeek > Calendar.SUNDAY && dayOfWeek < Calendar.SATURDAY;
        isBrake = isDay && workingDay;
        // On those days a day hour gives Break; Saturday and Sunday return MidDay.
        if (isBrake) isDay = false;

        return isMorning ? ExerciseType.Morning :
               isDay ? ExerciseType.MidDay :
               isEvening ? ExerciseType.Evening :
               isBrake ? ExerciseType.Break :
                    ExerciseType.Evening;
    }


//endregion
//////////////////////////////////////////////////////////////////////////////////////////////////
//region logic
    final Drawable normalForeground;
    final Drawable selectedForeground;
    /**
     * Stays null until the constructor's SetSelection call. Update re-applies whatever is stored
     * here.
     */
    ExerciseType selected;
    void SetSelection(ExerciseType selection){
        selected = selection;
        // All rows are reset before the chosen one is highlighted, so only one row ever looks
        // selected.
        for (LinearLayout lin: allRows){
            SetForeground(lin, normalForeground);
        }
        for (LinearLayout lin: allRows){
            lin.setBackgroundResource(R.drawable.vision_state_normal);
        }

        switch (selected){
            case Morning:
                SetForeground(morning, selectedForeground);
                morning.setBackgroundColor(selectionColor);
                break;
            case Evening:
                SetForeground(evening, selectedForeground);
                evening.setBackgroundColor(selectionColor);
                break;
            case MidDay:
                SetForeground(day, selectedForeground);
                day.setBackgroundColor(selectionColor);
                break;
            case Break:
                SetForeground(mBreak, selectedForeground);
                mBreak.setBackgroundColor(selectionColor);
                break;
        }
        // The listener is notified on every call, even when the selection has not changed, as with
        // Update.
        onSelectedListener.OnSelected(selection);
    }

    void SetForeground(LinearLayout raw, Drawable foreground){
        for (int i = 0; i < raw.getChildCount(); i++) {
            View v = raw.getChildAt(i);
            // The test holds when the child's class is FrameLayout or one of its superclasses, so
            // subclasses of FrameLayout do not get the foreground.
            if (v.getClass().isAssignableFrom(FrameLayout.class))
                ((FrameLayout)v).setForeground(foreground);
        }
    }
//endregion
//////////////////////////////////////////////////////////////////////////////////////////////////
//region what to do

    public void Update() {
        // Redraws the current highlight and notifies the listener again with the same type.
        SetSelection(selected);
    }

    public ExerciseType GetSelection() {
        return selected;
    }
//endregion
}
