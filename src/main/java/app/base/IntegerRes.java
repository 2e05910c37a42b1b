package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds integer resource ids as mutable static ints.
 */
public abstract class IntegerRes
{
    public static int fadeDuration = R.integer.eye_movement_duration_total;
    public static int minLandscapeScreenDp = R.integer.minLandscapeScreenDp;
    public static int shortDelay = R.integer.eye_movement_back_duration;
    public static int transitionDuration = R.integer.eye_blink_duration;
}
