package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds layout resource ids as mutable static ints.
 */
public abstract class LayoutResources
{
    /**
     * These are layout ids to inflate. reminder maps to fragment_reminder.
     */
    public static int activityMain = R.layout.activity_main;
    public static int exerciseActivity = R.layout.activity_exercise;
    public static int reminder = R.layout.fragment_reminder;
}
