/*
 * Holds the countdown length Time, counted in one-second ticks by MagicDotSurfaceView, and the
 * callbacks that view fires on finish and rotation.
 */
package andrei.brusentcov.eye_exercises.views;

public abstract class MagicDotCallbacksAndData {
    public final int Time;

    public MagicDotCallbacksAndData(int time) {
        Time = time;
    }

    public abstract void onFinish();

    public abstract void onRotationRequired(boolean makeHorisontal);

    public abstract void onRotationComplete();
}
