// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/** Formats a value with a fixed number of decimal digits. */
public class DefaultValueFormatter implements ValueFormatter {
    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value) {
        // This gives no thousands separators, unlike MPAndroidChart, whose formatter groups
        // digits.
        return String.format(Locale.US, "%." + digits + "f", value);
    }
}
