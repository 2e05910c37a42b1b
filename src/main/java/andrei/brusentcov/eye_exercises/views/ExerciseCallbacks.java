package andrei.brusentcov.eye_exercises.views;

public abstract class ExerciseCallbacks {

    /**
     * Total length in seconds. The view expects the orientation to switch at half of it.
     */
    public final int durationSeconds;
    public abstract void onFinish();
    public abstract void onPause();
    // True when the exercise continues in landscape orientation
    public abstract void onSwitch(boolean landscape);

    public ExerciseCallbacks(int durationSeconds){
        this.durationSeconds = durationSeconds;
    }

}
