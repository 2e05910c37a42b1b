/*
 * Gives activities the classes to launch for the exercise and main screens. get casts the
 * application context, so it throws ClassCastException unless the application is a BaseApp.
 */
package andrei.brusentcov.eye_exercises;

import android.app.Application;
import android.content.Context;

import app.base.MainActivity;

public class BaseApp extends Application {
    public static BaseApp get(Context context){
        return (BaseApp)context.getApplicationContext();
    }
    public Class<?> GetExerciseActivity() {
        return ExerciseActivity.class;
    }
    public Class<?> GetMainActivity() {
        return MainActivity.class;
    }
}
