/*
 * Turns three TextViews in the host activity into a single-choice selector for vision state. The
 * constructor looks up the rows, attaches one shared click handler and applies the VisionState of
 * the passed info. Each click maps the tapped row to a code (myopia 1, normal 0, hyperopia 2) and
 * calls SetSelection. SetSelection restyles every row and then reports the code to the listener,
 * and the code stays in a field that GetSelection reads.
 */
package andrei.brusentcov.eye_exercises.logic;

import andrei.brusentcov.eye_exercises.R;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class VisionStateSelector {

    public interface OnSelectedListener {
        void OnSelected(int selection);
    }

    final OnSelectedListener onSelectedListener;

    public final Activity Host;
    final TextView myopia, normal, hyperopia;
    final TextView[] allRows;

    final int Padding;

    public VisionStateSelector(Activity host, OnSelectedListener onSelectedListener, GeneralInfo info) {
        Host = host;
        this.onSelectedListener = onSelectedListener;

        Resources r = host.getResources();
        Padding = r.getDimensionPixelSize(R.dimen.one_exercise_padding);

        myopia = Host.findViewById(R.id.txtMyopia);
        normal = Host.findViewById(R.id.txtNormal);
        hyperopia = Host.findViewById(R.id.txtHyperopia);

        allRows = new TextView[]{myopia, normal, hyperopia};

        for (TextView row : allRows) {
            row.setOnClickListener(rowClick);
        }

        // Goes through SetSelection, so the listener is already called once during construction,
        // before the constructor returns.
        SetSelection(info.VisionState);
    }

    /**
     * Instance initializers run before the constructor body, so this handler is already set when
     * the constructor attaches it to the rows.
     */
    View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // A view with any other ID is ignored and the selection stays as it was.
            if (viewId == R.id.txtMyopia)
                SetSelection(1);
            else if (viewId == R.id.txtNormal)
                SetSelection(0);
            else if (viewId == R.id.txtHyperopia)
                SetSelection(2);
        }
    };

    int selected;
    /**
     * Every row is first reset to the unselected look, and only the matching row then gets the
     * selected background and black text. A code other than 0, 1 or 2 leaves all rows unselected,
     * but it is still stored and passed to the listener.
     */
    void SetSelection(int selection) {
        selected = selection;
        for (TextView row : allRows) {
            row.setBackgroundResource(R.drawable.vision_state_normal);
            row.setTextColor(0xff858585);
            // Padding is set again after setBackgroundResource because a new background drawable
            // can replace the view's padding with its own.
            row.setPadding(Padding, Padding, Padding, Padding);
        }

        switch (selected) {
            case 1:
                myopia.setBackgroundResource(R.drawable.vision_state_selected);
                myopia.setTextColor(Color.BLACK);
                myopia.setPadding(Padding, Padding, Padding, Padding);
                break;
            case 0:
                normal.setBackgroundResource(R.drawable.vision_state_selected);
                normal.setTextColor(Color.BLACK);
                normal.setPadding(Padding, Padding, Padding, Padding);
                break;
            case 2:
                hyperopia.setBackgroundResource(R.drawable.vision_state_selected);
                hyperopia.setTextColor(Color.BLACK);
                hyperopia.setPadding(Padding, Padding, Padding, Padding);
                break;
        }

        onSelectedListener.OnSelected(selection);
    }

    public int GetSelection() {
        return selected;
    }
}
