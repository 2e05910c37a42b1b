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
    final TextView firstButton, secondButton, thirdButton;
    final TextView[] buttons;
    final int padding;

    public RepeatSelector(Activity activity, SelectionListener selectionListener, GeneralInfo preferences) {
        this.activity = activity;
        this.listener = selectionListener;
        padding = activity.getResources().getDimensionPixelSize(DimenResources.buttonPadding);

        firstButton = activity.findViewById(IdResources.firstButton);
        secondButton = activity.findViewById(IdResources.secondButton);
        thirdButton = activity.findViewById(IdResources.thirdButton);
        buttons = new TextView[]{ firstButton, secondButton, thirdButton };

        // make the whole buttons respond to a tap
        for (TextView button : buttons)
            button.setOnClickListener(clickListener);

        // The stored index picks the starting button, and the listener is told about it during
        // construction.
        select(preferences.VisionState);
    }

    /**
     * The buttons do not map to indices in order: the second button is index 0 and the first is
     * index 1.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == IdResources.firstButton) {
                select(1);
            } else if (viewId == IdResources.secondButton) {
                select(0);
            } else if (viewId == IdResources.thirdButton) {
                select(2);
            }
        }
    };

    /**
     * The listener is called on every select, even when the index is unchanged or matches no
     * button.
     */
    void select(int index) {
        this.selected = index;

        for (TextView button : buttons) {
            button.setBackgroundResource(DrawableResources.unselectedBackground);
            button.setTextColor(0xFF858585);
            button.setPadding(padding, padding, padding, padding);
        }

        if (selected == 1) {
            firstButton.setBackgroundResource(DrawableResources.selectedBackground);
            firstButton.setTextColor(Color.BLACK);
            firstButton.setPadding(padding, padding, padding, padding);
        } else if (selected == 0) {
            secondButton.setBackgroundResource(DrawableResources.selectedBackground);
            secondButton.setTextColor(Color.BLACK);
            secondButton.setPadding(padding, padding, padding, padding);
        } else if (selected == 2) {
            thirdButton.setBackgroundResource(DrawableResources.selectedBackground);
            thirdButton.setTextColor(Color.BLACK);
            thirdButton.setPadding(padding, padding, padding, padding);
        }

        listener.onSelected(index);
    }

    /** Interface for a listener that gets called when a button is selected. */
    public interface SelectionListener {
        void onSelected(int index);
    }
}
