/*
 * Keeps one of three tap targets highlighted and stores the value tied to it, 4, 3 or 1. The
 * constructor finds the buttons in the activity, attaches one shared click listener and selects 4.
 * Each tap maps the view id to its value and calls select, which restyles every button. Callers
 * read the current value through getSelected.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.base.DimenResources;
import app.base.DrawableResources;
import app.base.IdResources;

/**
 * Select one of the values 4, 3 and 1 through three buttons.
 */
public class DurationSelector {

    public final Activity activity;
    int selected;
    final TextView movementsButton, farAwayButton, magicDotButton;
    final TextView[] buttons;
    final int padding;

    public DurationSelector(Activity activity) {
        this.activity = activity;
        padding = activity.getResources().getDimensionPixelSize(DimenResources.buttonPadding);

        movementsButton = activity.findViewById(IdResources.movementsButton);
        farAwayButton = activity.findViewById(IdResources.farAwayButton);
        magicDotButton = activity.findViewById(IdResources.magicDotButton);
        // The clickListener field initializer runs before this constructor body, so the listener
        // already exists when it is attached to the buttons below.
        buttons = new TextView[]{ movementsButton, farAwayButton, magicDotButton };

        // make the whole buttons respond to a tap
        for (TextView button : buttons)
            button.setOnClickListener(clickListener);

        select(4);
    }

    public int getSelected() {
        return selected;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == IdResources.movementsButton) {
                select(4);
            } else if (viewId == IdResources.farAwayButton) {
                select(3);
            } else if (viewId == IdResources.magicDotButton) {
                select(1);
            }
        }
    };

    /**
     * First resets every button, then highlights the one matching num. Padding is set again after
     * each background change because setBackgroundResource replaces the view's padding with the
     * drawable's. A value other than 4, 3 or 1 is stored, but no button is highlighted.
     */
    void select(int num) {
        this.selected = num;

        for (TextView button : buttons) {
            button.setBackgroundResource(DrawableResources.unselectedBackground);
            button.setTextColor(0xFF858585);
            button.setPadding(padding, padding, padding, padding);
        }

        if (selected == 4) {
            movementsButton.setBackgroundResource(DrawableResources.selectedBackground);
            movementsButton.setTextColor(Color.BLACK);
            movementsButton.setPadding(padding, padding, padding, padding);
        } else if (selected == 3) {
            farAwayButton.setBackgroundResource(DrawableResources.selectedBackground);
            farAwayButton.setTextColor(Color.BLACK);
            farAwayButton.setPadding(padding, padding, padding, padding);
        } else if (selected == 1) {
            magicDotButton.setBackgroundResource(DrawableResources.selectedBackground);
            magicDotButton.setTextColor(Color.BLACK);
            magicDotButton.setPadding(padding, padding, padding, padding);
        }
    }
}
