package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds raw sound resource ids as mutable static ints.
 */
public abstract class SoundResources
{
    /**
     * The raw names are spelled attension and metromone_1. References must use those exact names.
     */
    public static int attention = R.raw.attension;
    public static int change = R.raw.exercise_change;
    public static int finish = R.raw.exercise_finish;
    public static int metronome1 = R.raw.metromone_1;
    public static int metronome2 = R.raw.metronome_2;
}
