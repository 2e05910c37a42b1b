// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.formatter;

/** Turns a value into the text shown for it. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
