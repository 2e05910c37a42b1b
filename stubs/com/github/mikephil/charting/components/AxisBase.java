// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** What the x and y axes share: their text and two flags the caller sets by short names. */
public abstract class AxisBase {
    private float textSize = 10;
    private Typeface typeface = Typeface.DEFAULT;
    private boolean v;
    private boolean w;

    /**
     * Kept but never read; unlike MPAndroidChart, this stub draws no axis labels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void v(boolean v) {
        this.v = v;
    }

    public void w(boolean w) {
        this.w = w;
    }
}
