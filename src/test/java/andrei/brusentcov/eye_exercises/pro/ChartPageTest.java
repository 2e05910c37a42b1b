/*
 * Drives ProActivity's chart page end to end with native graphics. Days are written to Stats and
 * saved before the drawer item is chosen, so the page reads them when it opens. The test then
 * checks the hours, minutes and date labels and the left axis's limit lines. Highlighting a bar
 * shows that day's time, and after a short idle the chart returns to today, but only while the
 * activity is started. A second test drags the chart with touch events and checks which day
 * settles in the middle.
 */
package andrei.brusentcov.eye_exercises.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ViewAnimator;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import andrei.brusentcov.eye_exercises.logic.statistics.Stats;
import app.base.IdResources;
import app.base.ReminderStrings;

/** The drawer's chart item shows the stored days as bars, today's labels and three limit lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartPageTest {
    @Test
    public void chartPageShowsStoredDaysAndTodaysLabels() throws Exception {
        ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).setup();
        ProActivity activity = controller.get();
        Stats stats = Stats.Load(activity);
        // Seconds are stored for today and the three days before it, newest first. 7300 s is 2 h 1
        // min 40 s, shown as "2h" and "1m"; 125 s is 2 min 5 s; 3000 s is 50 min 0 s.
        int[] seconds = {7300, 125, 3000, 1500};
        Calendar day = Calendar.getInstance();
        for (int value : seconds) {
            stats.AddValue(new Stats.Date(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)), value);
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        stats.Save(activity);

        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(IdResources.navigationView)).getMenu().findItem(IdResources.navChart));

        // The chart page is child 2 of the view animator.
        assertEquals(2, ((ViewAnimator) activity.findViewById(IdResources.viewAnimator)).getDisplayedChild());
        assertEquals(activity.getString(ReminderStrings.titleChart), activity.getSupportActionBar().getTitle().toString());
        Calendar today = Calendar.getInstance();
        String date = today.get(Calendar.DAY_OF_MONTH) + " "
                + today.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " "
                + activity.getString(ReminderStrings.dateSuffix);
        assertLabels(activity, "2h", "1m", date);
        BarChart chart = activity.findViewById(IdResources.chart);
        List<String> lines = new ArrayList<>();
        for (LimitLine line : chart.getAxis(YAxis.AxisDependency.LEFT).getLimitLines())
            lines.add(line.getLabel() + "@" + (int) line.getLimit());
        // The limit lines sit at 2400, 4800 and 7200 seconds and are labelled 40 minutes, 1 h 20
        // min and 2 h 0 min.
        assertEquals(List.of("40min@2400", "1h 20min@4800", "2h 0min@7200"), lines);

        // The test takes the midpoint of the visible index range as today's bar, so middle - 1 is
        // yesterday and middle - 2 is the day before.
        int middle = (chart.getLowestVisibleXIndex() + chart.getHighestVisibleXIndex()) / 2;
        chart.highlightValue(new Highlight(middle - 1, 0), true);
        // Below an hour, the labels switch to minutes and seconds, so 125 s shows "2m" and "5s".
        // The date label is not checked here.
        assertLabels(activity, "2m", "5s", null);
        chart.highlightValue(new Highlight(middle - 2, 0), true);
        assertLabels(activity, "50m", "0s", null);
        // After 500 ms of main-looper idle time, the chart has moved back to today and the labels
        // show its 7300 s again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertLabels(activity, "2h", "1m", date);
        Screens.save(activity, "chart.png");

        // Centering stops while the activity is stopped and starts again when it comes back.
        controller.pause().stop();
        chart.highlightValue(new Highlight(middle - 1, 0), true);
        // Idling a full second while the activity is stopped leaves yesterday's labels, so no
        // re-centering runs in that state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertLabels(activity, "2m", "5s", null);
        // Restarting brings the chart back to today at once, with no idling needed.
        controller.restart();
        assertLabels(activity, "2h", "1m", date);
    }

    @Test
    public void draggingRightBringsAnOlderDayToTheMiddle() {
        ProActivity activity = Robolectric.buildActivity(ProActivity.class).setup().get();
        Stats stats = Stats.Load(activity);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -5);
        // 5400 s is 1 h 30 min, shown as "1h" and "30m", on the day five days back.
        stats.AddValue(new Stats.Date(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)), 5400);
        stats.Save(activity);
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(IdResources.navigationView)).getMenu().findItem(IdResources.navChart));
        shadowOf(Looper.getMainLooper()).idle();

        BarChart chart = activity.findViewById(IdResources.chart);
        // A ninth of the chart's width is taken as one day's slot. Dragging right by 5.2 slots
        // brings older days into view, and the test expects the chart to settle on the day five
        // back.
        float slot = chart.getWidth() / 9f;
        long time = SystemClock.uptimeMillis();
        float y = chart.getHeight() / 2f;
        // Down, move and up share one down time and step 100 ms apart, so the chart sees them as a
        // single drag gesture.
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slot, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, slot * 6.2f, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, slot * 6.2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        String date = day.get(Calendar.DAY_OF_MONTH) + " "
                + day.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " "
                + activity.getString(ReminderStrings.dateSuffix);
        assertLabels(activity, "1h", "30m", date);
    }

    /**
     * A null date skips the date label check, for highlighted days whose date text the tests don't
     * check.
     */
    private static void assertLabels(ProActivity activity, String hours, String minutes, String date) {
        assertEquals(hours, ((TextView) activity.findViewById(IdResources.hoursLabel)).getText().toString());
        assertEquals(minutes, ((TextView) activity.findViewById(IdResources.minutesLabel)).getText().toString());
        if (date != null)
            assertEquals(date, ((TextView) activity.findViewById(IdResources.dateLabel)).getText().toString());
    }
}
