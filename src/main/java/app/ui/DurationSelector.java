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
    final TextView fourButton, threeButton, oneButton;
    final TextView[] buttons;
    final int padding;

    public DurationSelector(Activity activity) {
        this.activity = activity;
        padding = activity.getResources().getDimensionPixelSize(DimenResources.buttonPadding);

        fourButton = activity.findViewById(IdResources.fourButton);
        threeButton = activity.findViewById(IdResources.threeButton);
        oneButton = activity.findViewById(IdResources.oneButton);
        buttons = new TextView[]{ fourButton, threeButton, oneButton };

        // make the whole buttons respond to a tap
        for (TextView button : buttons)
            button.setOnClickListener(clickListener);

        // 4 is the starting value until the user taps another button.
        select(4);
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Taps on views other than the three buttons change nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == IdResources.fourButton) {
                select(4);
            } else if (viewId == IdResources.threeButton) {
                select(3);
            } else if (viewId == IdResources.oneButton) {
                select(1);
            }
        }
    };

    /**
     * Every button is first reset to the unselected look, then only the one matching num is
     * highlighted; any value other than 4, 3 or 1 leaves none highlighted.
     */
    void select(int num) {
        this.selected = num;

        for (TextView button : buttons) {
            button.setBackgroundResource(DrawableResources.unselectedBackground);
            button.setTextColor(0xFF858585);
            button.setPadding(padding, padding, padding, padding);
        }

        if (selected == 4) {
            fourButton.setBackgroundResource(DrawableResources.selectedBackground);
            fourButton.setTextColor(Color.BLACK);
            fourButton.setPadding(padding, padding, padding, padding);
        } else if (selected == 3) {
            threeButton.setBackgroundResource(DrawableResources.selectedBackground);
            threeButton.setTextColor(Color.BLACK);
            threeButton.setPadding(padding, padding, padding, padding);
        } else if (selected == 1) {
            oneButton.setBackgroundResource(DrawableResources.selectedBackground);
            oneButton.setTextColor(Color.BLACK);
            oneButton.setPadding(padding, padding, padding, padding);
        }
    }
}
