// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** A horizontal line at one y value, with a label placed at one of its four corners. */
public class LimitLine {
    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    private final float limit;
    private final String label;
    private float textSize = 10;
    private Typeface typeface = Typeface.DEFAULT;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    private int color = Color.BLACK;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setLabelPosition(LimitLabelPosition labelPosition) {
        this.labelPosition = labelPosition;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    /** Sets the color the line and its label are drawn in. */
    public void q(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
