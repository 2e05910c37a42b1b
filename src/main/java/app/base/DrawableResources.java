/*
 * Maps nine fields to drawable resource ids, each an int that code can reassign at run time.
 */
package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds drawable resource ids as mutable static ints.
 */
public abstract class DrawableResources
{
    public static int backgroundLandscape = R.drawable.exercise_name_bg_landscape;
    public static int backgroundPortrait = R.drawable.exercise_name_bg_portrait;
    public static int eyeBlink = R.drawable.ic_magic_closed_eye;
    public static int eyeOpen = R.drawable.ic_magic_opened_eye;
    public static int landscapeToPortraitIcon = R.drawable.ic_landscape_to_portrait;
    /**
     * Reads ic_stat_action_visibility, so a search for the field name won't find the drawable.
     */
    public static int notificationIcon = R.drawable.ic_stat_action_visibility;
    public static int portraitToLandscapeIcon = R.drawable.ic_portrait_to_lanscape;
    /**
     * ColorResources also has a selectedBackground field that holds a color id, so the class
     * prefix decides which kind of id a caller gets.
     */
    public static int selectedBackground = R.drawable.vision_state_selected;
    public static int unselectedBackground = R.drawable.vision_state_normal;
}
