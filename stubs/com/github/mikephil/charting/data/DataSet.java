// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.data;

/** Holds only the rounding a data set's look-up by x index takes. */
public abstract class DataSet {
    /** Which entry a look-up picks when no entry sits exactly at the x index asked for. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }
}
