// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

/** The x axis: where its labels go and two numbers the caller sets by short names. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int g;
    private int u;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void G(int g) {
        this.g = g;
    }

    public void u(int u) {
        this.u = u;
    }
}
