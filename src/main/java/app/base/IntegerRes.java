/*
 * Maps four fields to integer resource ids; callers get the numbers themselves only by resolving
 * an id through Resources.getInteger.
 */
package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds integer resource ids as mutable static ints.
 */
public abstract class IntegerRes
{
    public static int blinkDuration = R.integer.eye_blink_duration;
    public static int minLandscapeScreenDp = R.integer.minLandscapeScreenDp;
    public static int movementBackDuration = R.integer.eye_movement_back_duration;
    public static int movementDuration = R.integer.eye_movement_duration_total;
}
