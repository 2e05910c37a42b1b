/*
 * Exercise screen that reuses the base exercise activity and, once the base layout exists, gives
 * its view animator the system fade-in and fade-out animations for page changes.
 */
package andrei.brusentcov.eye_exercises.pro;

import android.os.Bundle;
import android.widget.ViewAnimator;

import app.base.IdResources;

public class ExerciseActivity extends app.base.ExerciseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewAnimator animatedFlipper = findViewById(IdResources.viewAnimator);
        animatedFlipper.setInAnimation(this, android.R.anim.fade_in);
        animatedFlipper.setOutAnimation(this, android.R.anim.fade_out);
    }

}
