/*
 * Turns three TextView rows into a single-choice list and stores the choice as a code: 4 for
 * movements, 3 for far away, 1 for magic dot. Clicks go through rowClick to SetSelection, which
 * restyles every row and highlights the chosen one. GetSelection reports the code, and
 * construction starts with movements selected.
 */
package andrei.brusentcov.eye_exercises.logic;

import andrei.brusentcov.eye_exercises.R;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class OneExerciseStateSelector {
    final TextView movements, farAway, magicDot;
    final TextView[] allRows;
    final int Padding;
    public final Activity Host;
    int selected;
    View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.txtMovementsExercise) {
                SetSelection(4);
            } else if (id == R.id.txtFarAwayExercise) {
                SetSelection(3);
            } else if (id == R.id.txtMagicDotExercise) {
                SetSelection(1);
            }
        }
    };

    /**
     * The host's layout must already contain all three rows, because each found view gets a click
     * listener.
     */
    public OneExerciseStateSelector(Activity host) {
        Host = host;
        Resources r = Host.getResources();
        Padding = r.getDimensionPixelSize(R.dimen.one_exercise_padding);

        movements = Host.findViewById(R.id.txtMovementsExercise);
        farAway = Host.findViewById(R.id.txtFarAwayExercise);
        magicDot = Host.findViewById(R.id.txtMagicDotExercise);

        allRows = new TextView[]{movements, farAway, magicDot};
        for (TextView row : allRows) {
            row.setOnClickListener(rowClick);
        }

        SetSelection(4);
    }

    /**
     * Resets every row to the normal style before highlighting, so at most one row looks selected.
     * A code other than 1, 3 or 4 is stored but highlights nothing.
     */
    void SetSelection(int selection) {
        selected = selection;
        for (TextView row : allRows) {
            row.setBackgroundResource(R.drawable.vision_state_normal);
            row.setTextColor(0xff858585);
            // Padding is set after the background because a background drawable with its own
            // padding can replace the view's padding.
            row.setPadding(Padding, Padding, Padding, Padding);
        }
        switch (selected) {
            case 3:
                farAway.setBackgroundResource(R.drawable.vision_state_selected);
                farAway.setTextColor(Color.BLACK);
                farAway.setPadding(Padding, Padding, Padding, Padding);
                break;
            case 4:
                movements.setBackgroundResource(R.drawable.vision_state_selected);
                movements.setTextColor(Color.BLACK);
                movements.setPadding(Padding, Padding, Padding, Padding);
                break;
            case 1:
                magicDot.setBackgroundResource(R.drawable.vision_state_selected);
                magicDot.setTextColor(Color.BLACK);
                magicDot.setPadding(Padding, Padding, Padding, Padding);
                break;
        }
    }

    public int GetSelection() {
        return selected;
    }
}
