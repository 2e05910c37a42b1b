/*
 * Maps eight fields to anim resource ids. Being non-final, the fields are set at class
 * initialization, can be reassigned by any code, and can't serve as switch case labels.
 */
package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds animation resource ids as mutable static ints.
 */
public abstract class AnimResources
{
    public static int eyeBottom = R.anim.eye_bottom;
    public static int eyeBottomLeft = R.anim.eye_bottom_left;
    public static int eyeBottomRight = R.anim.eye_bottom_right;
    public static int eyeLeft = R.anim.eye_left;
    public static int eyeRight = R.anim.eye_right;
    public static int eyeTop = R.anim.eye_top;
    public static int eyeTopLeft = R.anim.eye_top_left;
    public static int eyeTopRight = R.anim.eye_top_right;
}
