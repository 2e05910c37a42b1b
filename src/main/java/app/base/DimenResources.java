/*
 * Maps seven fields to dimen resource ids, several under names that differ from their resources.
 */
package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds dimension resource ids as mutable static ints.
 */
public abstract class DimenResources
{
    /**
     * For example, bottomFramePortraitHeight reads start_button_container_height and
     * topFrameLandscapeHeight reads name_container_min_height, so search by resource name when
     * tracing uses.
     */
    public static int bottomFramePortraitHeight = R.dimen.start_button_container_height;
    public static int buttonPadding = R.dimen.one_exercise_padding;
    public static int controlPanelWidth = R.dimen.exercise_menu_width;
    public static int dateMaxWidthLandscape = R.dimen.dateMaxWidthLandscape;
    public static int dateMaxWidthPortrait = R.dimen.dateMaxWidthPortrait;
    public static int topFrameLandscapeHeight = R.dimen.name_container_min_height;
    public static int topFramePortraitHeight = R.dimen.name_container_max_height;
}
