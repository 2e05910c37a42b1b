package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds raw sound resource ids as mutable static ints.
 */
public abstract class SoundResources
{
    public static int fifth = R.raw.metronome_2;
    public static int first = R.raw.attension;
    public static int fourth = R.raw.metromone_1;
    public static int second = R.raw.exercise_change;
    public static int third = R.raw.exercise_finish;
}
