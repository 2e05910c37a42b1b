/*
 * Application subclass: ExerciseActivity is the exercise screen and ProActivity is the main
 * screen.
 */
package andrei.brusentcov.eye_exercises.pro;

import app.base.BaseApp;

public class App extends BaseApp {

    @Override
    public Class getActivityClass() {
        return ExerciseActivity.class;
    }

    @Override
    public Class<?> GetMainActivity() {
        return ProActivity.class;
    }
}
