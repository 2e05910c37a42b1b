package app.base;

import andrei.brusentcov.eye_exercises.R;

/**
 * Holds string array resource ids as mutable static ints.
 */
public abstract class ArrayResources
{
    /**
     * The field name differs from the resource name, advice_array.
     */
    public static int phrases = R.array.advice_array;
}
