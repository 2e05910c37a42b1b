// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws the visible bars of its data set, scaled from 0 to the larger of the set's max and the
 * highest limit line plus 10% room on top (the library's default axis space), and the limit
 * lines of both y axes with their labels. The visible window ends at the index J gives and holds
 * as many bars as M's max (all bars until M is called). While drag is enabled, a horizontal drag
 * moves that window by whole bars: to the right to earlier indices, to the left to later ones.
 * Tap, fling, zoom and animation are not done; their setters do nothing.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis leftAxis = new YAxis();
    private final YAxis rightAxis = new YAxis();
    private final Paint barPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BarData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private int lastVisibleXIndex = Integer.MAX_VALUE;
    private int maxVisibleCount = Integer.MAX_VALUE;
    private boolean dragEnabled;
    private float dragStartX;
    private int dragStartHighest;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the data and drops the highlight. */
    public void setData(BarData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    /** Makes xIndex the last visible index. */
    public void J(int xIndex) {
        lastVisibleXIndex = xIndex;
        invalidate();
    }

    /** Sets how many indices are visible: max of them (min is not used). */
    public void M(int min, int max) {
        maxVisibleCount = max;
        invalidate();
    }

    public int getHighestVisibleXIndex() {
        int count = data == null ? 0 : data.getDataSet().getEntryCount();
        return Math.max(0, Math.min(lastVisibleXIndex, count - 1));
    }

    public int getLowestVisibleXIndex() {
        return Math.max(0, getHighestVisibleXIndex() - Math.max(1, maxVisibleCount) + 1);
    }

    /**
     * Highlights the set's entry at h's x index and, if callListener, tells the listener about
     * it. A null h or an index outside the set clears the highlight (onNothingSelected).
     */
    public void highlightValue(Highlight h, boolean callListener) {
        IBarDataSet set = data == null ? null : data.getDataSet();
        if (h == null || set == null || h.getXIndex() < 0 || h.getXIndex() >= set.getEntryCount()) {
            highlight = null;
            if (callListener && listener != null)
                listener.onNothingSelected();
        } else {
            highlight = h;
            if (callListener && listener != null)
                listener.onValueSelected(set.getEntryForXIndex(h.getXIndex()), h.getDataSetIndex(), h);
        }
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? leftAxis : rightAxis;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Values, grid background and borders are never drawn here, so these three flags change
     * nothing, unlike MPAndroidChart, which draws them when enabled.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    /** Moves the visible window by the whole bars dragged, kept within the set's indices. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = data == null ? 0 : data.getDataSet().getEntryCount();
        if (!dragEnabled || count == 0)
            return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragStartX = event.getX();
            dragStartHighest = getHighestVisibleXIndex();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int visible = getHighestVisibleXIndex() - getLowestVisibleXIndex() + 1;
            float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) visible;
            int bars = slot > 0 ? Math.round((event.getX() - dragStartX) / slot) : 0;
            J(Math.max(visible - 1, Math.min(count - 1, dragStartHighest - bars)));
        }
        return true;
    }

    /**
     * Unlike MPAndroidChart, this draws no axis lines, axis labels, x labels, grid lines or
     * legend, only bars and limit lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getEntryCount() == 0)
            return;
        IBarDataSet set = data.getDataSet();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (width <= 0 || bottom <= top)
            return;

        float yMin = Math.min(0, set.getYMin());
        float yMax = set.getYMax();
        for (YAxis axis : new YAxis[] {leftAxis, rightAxis})
            for (LimitLine line : axis.getLimitLines())
                yMax = Math.max(yMax, line.getLimit());
        if (yMax <= yMin)
            yMax = yMin + 1;
        yMax += (yMax - yMin) * 0.1f;
        float pxPerValue = (bottom - top) / (yMax - yMin);
        float zeroY = bottom + yMin * pxPerValue;

        int lowest = getLowestVisibleXIndex();
        int highest = getHighestVisibleXIndex();
        float slot = width / (highest - lowest + 1);
        float gap = slot * set.getBarSpace() / 2;
        for (int i = lowest; i <= highest; i++) {
            if (highlight != null && highlight.getXIndex() == i) {
                barPaint.setColor(set.getHighLightColor());
                barPaint.setAlpha(set.getHighLightAlpha());
            } else {
                barPaint.setColor(set.getColor(i));
            }
            float x = left + (i - lowest) * slot;
            float y = zeroY - set.getYValForXIndex(i) * pxPerValue;
            canvas.drawRect(x + gap, Math.min(y, zeroY), x + slot - gap, Math.max(y, zeroY), barPaint);
        }

        float density = getResources().getDisplayMetrics().density;
        float pad = 4 * density;
        linePaint.setStrokeWidth(density);
        for (YAxis axis : new YAxis[] {leftAxis, rightAxis}) {
            for (LimitLine line : axis.getLimitLines()) {
                float y = zeroY - line.getLimit() * pxPerValue;
                linePaint.setColor(line.getColor());
                canvas.drawLine(left, y, left + width, y, linePaint);

                LimitLine.LimitLabelPosition position = line.getLabelPosition();
                boolean onLeft = position == LimitLine.LimitLabelPosition.LEFT_TOP
                        || position == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                boolean onTop = position == LimitLine.LimitLabelPosition.LEFT_TOP
                        || position == LimitLine.LimitLabelPosition.RIGHT_TOP;
                labelPaint.setColor(line.getColor());
                labelPaint.setTypeface(line.getTypeface());
                labelPaint.setTextSize(line.getTextSize() * density);
                labelPaint.setTextAlign(onLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float labelX = onLeft ? left + pad : left + width - pad;
                float labelY = onTop ? y - pad : y + pad + labelPaint.getTextSize();
                canvas.drawText(line.getLabel(), labelX, labelY, labelPaint);
            }
        }
    }
}
