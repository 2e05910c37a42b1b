/*
 * Maps nine fields to color resource ids. They are not constant expressions, so code can reassign
 * them at run time, and a reader gets the last value assigned.
 */
package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds color resource ids as mutable static ints.
 */
public abstract class ColorResources
{
    public static int accent = R.color.colorAccent;
    public static int danger = R.color.danger;
    /**
     * The normal and selected pairs point at the far_away_indicator colors despite their general
     * field names.
     */
    public static int normalBackground = R.color.far_away_indicator_normal_bg;
    public static int normalForeground = R.color.far_away_indicator_normal_foreground;
    public static int primary = R.color.colorPrimary;
    public static int secondary = R.color.secondary;
    public static int selectedBackground = R.color.far_away_indicator_selected_bg;
    public static int selectedForeground = R.color.far_away_indicator_selected_foreground;
    public static int warning = R.color.warning;
}
