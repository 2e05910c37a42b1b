/*
 * Keeps one of three buttons highlighted and reports its index to a SelectionListener on every
 * selection, including the first one, which the constructor makes from preferences.VisionState.
 * Each tap maps the view id to an index and calls select, which restyles all the buttons and then
 * notifies the listener.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.base.DimenResources;
import app.base.DrawableResources;
import app.base.IdResources;
import andrei.brusentcov.eye_exercises.logic.GeneralInfo;

/**
 * Select one of three options through buttons.
 * Creates a listener so the activity knows which selection the user makes.
 */
public class RepeatSelector {

    public final Activity activity;
    final SelectionListener listener;
    int selected;
    final TextView myopiaButton, normalButton, hyperopiaButton;
    final TextView[] buttons;
    final int padding;

    /**
     * The clickListener field is initialized before this body runs, so it is not null when it is
     * attached to the buttons.
     */
    public RepeatSelector(Activity activity, SelectionListener selectionListener, GeneralInfo preferences) {
        this.activity = activity;
        // The listener is stored before select runs below, because select calls it.
        this.listener = selectionListener;
        padding = activity.getResources().getDimensionPixelSize(DimenResources.buttonPadding);

        myopiaButton = activity.findViewById(IdResources.myopiaButton);
        normalButton = activity.findViewById(IdResources.normalButton);
        hyperopiaButton = activity.findViewById(IdResources.hyperopiaButton);
        buttons = new TextView[]{ myopiaButton, normalButton, hyperopiaButton };

        // make the whole buttons respond to a tap
        for (TextView button : buttons)
            button.setOnClickListener(clickListener);

        // The listener is notified during construction, so it must already work before this object
        // is returned. An index outside 0 to 2 highlights nothing but is still reported.
        select(preferences.VisionState);
    }

    /**
     * The buttons do not map to indices in order: normal is index 0, myopia 1 and hyperopia 2.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == IdResources.myopiaButton) {
                select(1);
            } else if (viewId == IdResources.normalButton) {
                select(0);
            } else if (viewId == IdResources.hyperopiaButton) {
                select(2);
            }
        }
    };

    /**
     * Selecting the same index again restyles and notifies again, because there is no check for a
     * change. Padding is reapplied after each background change because setBackgroundResource
     * replaces the view's padding.
     */
    void select(int index) {
        this.selected = index;

        for (TextView button : buttons) {
            button.setBackgroundResource(DrawableResources.unselectedBackground);
            button.setTextColor(0xFF858585);
            button.setPadding(padding, padding, padding, padding);
        }

        if (selected == 1) {
            myopiaButton.setBackgroundResource(DrawableResources.selectedBackground);
            myopiaButton.setTextColor(Color.BLACK);
            myopiaButton.setPadding(padding, padding, padding, padding);
        } else if (selected == 0) {
            normalButton.setBackgroundResource(DrawableResources.selectedBackground);
            normalButton.setTextColor(Color.BLACK);
            normalButton.setPadding(padding, padding, padding, padding);
        } else if (selected == 2) {
            hyperopiaButton.setBackgroundResource(DrawableResources.selectedBackground);
            hyperopiaButton.setTextColor(Color.BLACK);
            hyperopiaButton.setPadding(padding, padding, padding, padding);
        }

        listener.onSelected(index);
    }

    /** Interface for a listener that gets called when a button is selected. */
    public interface SelectionListener {
        void onSelected(int index);
    }
}
