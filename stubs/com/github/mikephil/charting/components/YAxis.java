// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** A y axis (left or right): where its labels go, its limit lines and two flags set by short names. */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final List<LimitLine> limitLines = new ArrayList<>();
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean x;
    private boolean p;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void x(boolean x) {
        this.x = x;
    }

    public void P(boolean p) {
        this.p = p;
    }
}
