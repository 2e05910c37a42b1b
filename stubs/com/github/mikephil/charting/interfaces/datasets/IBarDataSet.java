// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** A set of bar entries, one per x index, with the look it is drawn in. */
public interface IBarDataSet {
    float getYMin();

    float getYMax();

    int getEntryCount();

    /** Computes the min and max over the entries from start (inclusive) to end (exclusive). */
    void calcMinMax(int start, int end);

    BarEntry getEntryForXIndex(int xIndex);

    BarEntry getEntryForXIndex(int xIndex, DataSet.Rounding rounding);

    BarEntry getEntryForIndex(int index);

    int getEntryIndex(int xIndex, DataSet.Rounding rounding);

    int getEntryIndex(BarEntry e);

    float getYValForXIndex(int xIndex);

    boolean addEntry(BarEntry e);

    boolean removeEntry(BarEntry e);

    String getLabel();

    void setLabel(String label);

    YAxis.AxisDependency getAxisDependency();

    void setAxisDependency(YAxis.AxisDependency dependency);

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();

    void setValueTextColor(int color);

    void setValueTypeface(Typeface tf);

    void setValueTextSize(float size);

    int getValueTextColor();

    Typeface getValueTypeface();

    float getValueTextSize();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    boolean isVisible();

    void setVisible(boolean visible);

    /** The part of each bar's slot left empty, from 0 to 1. */
    float getBarSpace();

    int getBarShadowColor();

    int getHighLightAlpha();

    String[] getStackLabels();

    int getHighLightColor();

    boolean isStacked();

    int getStackSize();
}
