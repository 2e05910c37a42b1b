package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds animation resource ids as mutable static ints.
 */
public abstract class AnimResources
{
    public static int blink = R.anim.eye_bottom_right;
    public static int fadeIn = R.anim.eye_right;
    public static int flash = R.anim.eye_bottom_left;
    public static int pulse = R.anim.eye_bottom;
    public static int rotate = R.anim.eye_top_left;
    public static int scale = R.anim.eye_top_right;
    public static int slideIn = R.anim.eye_left;
    public static int zoom = R.anim.eye_top;
}
