/*
 * Exposes Stats to the charting library as a read-only bar data set with one bar per day, starting
 * the day after the stored minimum date and ending four days after today. An entry index i maps to
 * that first date plus i + 1 days, and its value is read from Stats on each request, so no entries
 * are copied. Setters are ignored and styling is fixed: primary color bars, accent color highlight
 * and shadow, and no value text drawn.
 */
package andrei.brusentcov.eye_exercises.logic.statistics;

import andrei.brusentcov.eye_exercises.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatsBarDataSet implements IBarDataSet
{
    final Stats stats;
    final int primaryColor;
    final int highLightColor;
    /**
     * Both bounds are midnight-aligned Calendars; last is exclusive of nothing, it is the final
     * bar's date.
     */
    Calendar last;
    Calendar first;

    int count;
    int min;
    /**
     * Starting y maximum of 900, used until calcMinMax replaces it with the real largest value.
     */
    int max = 15 * 60;

    public StatsBarDataSet(Stats stats, Context context)
    {
        super();
        this.stats = stats;

        context.getResources();
        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
        highLightColor = ContextCompat.getColor(context, R.color.colorAccent);

        Calendar today = Calendar.getInstance();
        last = Calendar.getInstance();
        // clear() zeroes the time fields, so both bounds sit at midnight and their difference is a
        // whole number of days.
        last.clear();
        last.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The chart runs four days past today.
        last.add(Calendar.DAY_OF_MONTH, 4);

        Stats.Date minDate = stats.GetMinDate();
        first = Calendar.getInstance();
        first.clear();
        // Stats.Date already holds a zero-based month, so it is passed to Calendar.set unchanged.
        first.set(minDate.Year, minDate.Month, minDate.Day);

        // 86400 * 1000 ms per day, rounded so a daylight-saving hour neither drops nor adds a day.
        // Range 1st to 11th of a month gives count 10.
        long diffDays = Math.round((last.getTimeInMillis() - first.getTimeInMillis()) / (86400 * 1000.0));
        count = (int) diffDays;
    }


    public List<String> getLabels()
    {
        ArrayList<String> result = new ArrayList<>(count);
        Calendar c = (Calendar) first.clone();
        // Labels start one day after first, matching IndexToDate, and print the month as 1-based;
        // for example, index 0 after 4 March is labeled "3/5".
        for (int i = 0; i < count; i++)
        {
            c.add(Calendar.DAY_OF_MONTH, 1);
            result.add((c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH));
        }
        return result;
    }


    public Stats.Date IndexToDate(int index)
    {
        Calendar c = (Calendar) first.clone();
        // Index 0 is the day after first, so index count - 1 is the last day; with first on the
        // 1st and last on the 11th, indices 0..9 cover the 2nd through the 11th.
        c.add(Calendar.DAY_OF_MONTH, index + 1);

        return new Stats.Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }


    @Override
    public float getYMin()
    {
        return min;
    }

    @Override
    public float getYMax()
    {
        return max;
    }

    @Override
    public int getEntryCount()
    {
        return count;
    }

    @Override
    public void calcMinMax(int start, int end)
    {
        // The minimum is pinned at 0, and the maximum is reset, so a range with only zero values
        // leaves max at 0. end is exclusive.
        max = 0;
        min = 0;

        for (int i = start; i < end; i++)
        {
            Stats.Date d = IndexToDate(i);
            int val = stats.GetValue(d);
            if (val > max)
                max = val;
        }
    }

    @Override
    public BarEntry getEntryForXIndex(int xIndex)
    {
        Stats.Date d = IndexToDate(xIndex);
        int val = stats.GetValue(d);

        // In the charting API used here, BarEntry takes the value first and then the x index.
        return new BarEntry(val, xIndex);
    }

    @Override
    public BarEntry getEntryForXIndex(int xIndex, DataSet.Rounding rounding)
    {
        return getEntryForXIndex(xIndex);
    }

    @Override
    public BarEntry getEntryForIndex(int index)
    {
        return getEntryForXIndex(index);
    }

    @Override
    public int getEntryIndex(int xIndex, DataSet.Rounding rounding)
    {
        // Entry index and x index are the same, with one entry per day, so rounding has no effect.
        return xIndex;
    }

    @Override
    public int getEntryIndex(BarEntry e)
    {
        return e.getXIndex();
    }

    @Override
    public float getYValForXIndex(int xIndex)
    {
        Stats.Date d = IndexToDate(xIndex);
        int val = stats.GetValue(d);
        return val;
    }

    @Override
    public boolean addEntry(BarEntry e)
    {
        // The data comes only from Stats, so adding or removing entries is refused.
        return false;
    }

    @Override
    public boolean removeEntry(BarEntry e)
    {
        return false;
    }

    @Override
    public String getLabel()
    {
        return "";
    }

    @Override
    public void setLabel(String label)
    {
    }

    @Override
    public YAxis.AxisDependency getAxisDependency()
    {
        return YAxis.AxisDependency.LEFT;
    }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency)
    {
    }

    @Override
    public List<Integer> getColors()
    {
        ArrayList<Integer> colors = new ArrayList<>(1);
        colors.add(primaryColor);
        return colors;
    }

    @Override
    public int getColor()
    {
        return primaryColor;
    }

    @Override
    public int getColor(int index)
    {
        return primaryColor;
    }

    @Override
    public boolean isHighlightEnabled()
    {
        return true;
    }

    @Override
    public void setHighlightEnabled(boolean enabled)
    {

    }

    @Override
    public void setValueFormatter(ValueFormatter f)
    {

    }

    @Override
    public ValueFormatter getValueFormatter()
    {
        // Always formats values with three decimal digits and ignores any formatter passed to
        // setValueFormatter.
        return new DefaultValueFormatter(3);
    }

    @Override
    public void setValueTextColor(int color)
    {

    }

    @Override
    public void setValueTypeface(Typeface tf)
    {

    }

    @Override
    public void setValueTextSize(float size)
    {

    }

    @Override
    public int getValueTextColor()
    {
        return Color.BLACK;
    }

    @Override
    public Typeface getValueTypeface()
    {
        return Typeface.DEFAULT;
    }

    @Override
    public float getValueTextSize()
    {
        return 30;
    }

    @Override
    public void setDrawValues(boolean enabled)
    {
    }

    @Override
    public boolean isDrawValuesEnabled()
    {
        // Values are never drawn on the bars.
        return false;
    }

    @Override
    public boolean isVisible()
    {
        return true;
    }

    @Override
    public void setVisible(boolean visible)
    {

    }

    @Override
    public float getBarSpace()
    {
        return 0.3f;
    }

    @Override
    public int getBarShadowColor()
    {
        // The shadow and the highlight both use the accent color.
        return highLightColor;
    }

    @Override
    public int getHighLightAlpha()
    {
        return 255;
    }

    @Override
    public String[] getStackLabels()
    {
        return new String[0];
    }

    @Override
    public int getHighLightColor()
    {
        return highLightColor;
    }

    @Override
    public boolean isStacked()
    {
        return false;
    }

    @Override
    public int getStackSize()
    {
        return 0;
    }
}
