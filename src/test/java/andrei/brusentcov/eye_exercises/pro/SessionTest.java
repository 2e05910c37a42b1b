/*
 * Robolectric tests that drive ExerciseActivity through whole sessions, a single far-away exercise
 * and the pause menu, advancing the main looper instead of waiting real time. Screens are told
 * apart by the displayed ViewAnimator page: 6 is the intro card naming the next exercise and 5 is
 * the results. The run helper answers each prompt an exercise shows and collects the texts it
 * displays until that page changes.
 */
package andrei.brusentcov.eye_exercises.pro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.ExerciseType;
import andrei.brusentcov.eye_exercises.logic.statistics.Stats;

/** Sessions, single exercises and the control strip, run from ProActivity on the real exercise screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "app.base")
public class SessionTest {
    /**
     * Intent extra keys for the session type and its length in seconds, read by ExerciseActivity.
     */
    static final String TYPE = "com.example.eye_exercises.free.exercises_type", TIME = "com.example.eye_exercises.free.time";

    static int page(Activity a) {
        return ((ViewAnimator) a.findViewById(R.id.viewAnimator)).getDisplayedChild();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Moves the paused main looper's clock forward and runs every task falling due in that span,
     * so countdowns advance at once.
     */
    static void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int today() {
        Calendar now = Calendar.getInstance();
        // Builds the Stats.Date ID of the current local day, passing the zero-based Calendar.MONTH
        // unchanged, for comparison with the keys of saved statistics.
        return new Stats.Date(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).ID;
    }

    static ActivityController<ExerciseActivity> session(ExerciseType type, int seconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class);
        return Robolectric.buildActivity(ExerciseActivity.class, intent.putExtra(TYPE, type).putExtra(TIME, seconds)).setup();
    }

    /** Runs the shown exercise as a user would until the intro card or the results come up, noting the lines and steps shown. */
    static void run(ActivityController<ExerciseActivity> c, Set<String> shown) throws Exception {
        ExerciseActivity e = c.get();
        int started = page(e);
        // Each pass runs one main-looper task; the cap of 5000 passes stops an exercise that never
        // leaves its page, and the assertion below then fails.
        for (int i = 0; i < 5000 && page(e) == started; i++) {
            // Page 3 with the ready button visible waits for a tap: the near message is recorded,
            // the first one seen is also saved as exercise.png, then the tap lets the exercise go
            // on.
            if (started == 3 && e.findViewById(R.id.btnFarAwayReady).getVisibility() == View.VISIBLE) {
                shown.add(text(e, R.id.txtNearMessageToRead));
                if (shown.size() == 1)
                    Screens.save(e, "exercise.png");
                e.findViewById(R.id.btnFarAwayReady).performClick();
            }
            // A rotation request is met by switching the qualifiers to landscape and applying a
            // configuration change.
            if (e.findViewById(R.id.llChangeOrientationContainer).getVisibility() == View.VISIBLE) {
                RuntimeEnvironment.setQualifiers("+land");
                c.configurationChange();
            }
            // The movement sign is sampled on every pass, so each direction shown for at least one
            // task is recorded.
            if (started == 4)
                shown.add(text(e, R.id.txtMovementSign));
            shadowOf(getMainLooper()).runOneTask();
        }
        assertNotEquals("exercise ran to its end", started, page(e));
    }

    /** Session: a MidDay session of 3 minutes runs every exercise from its intro card to the results, returns an action to ProActivity and counts its seconds for today. */
    @Test
    public void sessionRunsToResults() throws Exception {
        // Tapping rowDay and setting the target bar to 0 picks a MidDay session of 180 seconds, as
        // the checks on the started intent confirm.
        ProActivity main = Robolectric.buildActivity(ProActivity.class).setup().get();
        main.findViewById(R.id.rowDay).performClick();
        ((SeekBar) main.findViewById(R.id.targetSeekBar)).setProgress(0);
        main.findViewById(R.id.startButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2271, started.requestCode);
        assertEquals(ExerciseActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ExerciseType.MidDay, started.intent.getSerializableExtra(TYPE));
        assertEquals(180, started.intent.getIntExtra(TIME, 0));

        // The screen is built from the intent ProActivity sent, so it gets exactly those extras.
        ActivityController<ExerciseActivity> c = Robolectric.buildActivity(ExerciseActivity.class, started.intent).setup();
        ExerciseActivity e = c.get();
        List<String> names = new ArrayList<>();
        Set<String> shown = new HashSet<>();
        // Uptime on the test clock brackets the loop, giving the seconds the session took for the
        // statistics check at the end.
        long before = SystemClock.uptimeMillis();
        // Each pass starts the exercise its card names and runs it; the loop ends once run leaves
        // on another page, which is expected to be the results.
        while (page(e) == 6) {
            names.add(text(e, R.id.txtExerciseName));
            assertFalse(text(e, R.id.txtExerciseDescription).isEmpty());
            assertTrue(text(e, R.id.txtTimeSign), text(e, R.id.txtTimeSign).matches("\\d\\d:\\d\\d / 03:00"));
            e.findViewById(R.id.btnStart).performClick();
            run(c, shown);
        }
        long spent = (SystemClock.uptimeMillis() - before) / 1000;
        assertEquals(Arrays.asList(e.getString(R.string.relax_name), e.getString(R.string.near_and_far_away_name),
                e.getString(R.string.blinking_fast_name), e.getString(R.string.movements_name),
                e.getString(R.string.blinking_fast_name), e.getString(R.string.magic_dot_name),
                e.getString(R.string.relax_name)), names);
        // Far away must have shown the first two advice lines, and movements the listed direction
        // and blink signs.
        assertTrue(shown.containsAll(Arrays.asList(e.getResources().getStringArray(R.array.advice_array)).subList(0, 2)));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(e.getString(R.string.left), e.getString(R.string.top),
                e.getString(R.string.left_bottom), e.getString(R.string.blink), e.getString(R.string.diagonal))));
        assertEquals(5, page(e));
        assertEquals(View.GONE, e.findViewById(R.id.btnRemoveAds).getVisibility());
        e.findViewById(R.id.btnReadyToExit).performClick();
        assertTrue(e.isFinishing());
        Intent result = shadowOf(e).getResultIntent();
        int action = result.getIntExtra("return_action_id", -1);
        // Either action is accepted; ProActivity must then show page 4 after action 1 and page 0
        // after the other.
        assertTrue(action == 1 || action == 5);
        shadowOf(main).receiveResult(started.intent, shadowOf(e).getResultCode(), result);
        assertEquals(action == 1 ? 4 : 0, page(main));

        // The day is taken before teardown and again after it, so a run that crosses midnight
        // still matches its key.
        int day = today();
        c.pause().stop().destroy();
        // Statistics are loaded only after the exercise screen has been paused, stopped and
        // destroyed.
        Stats stats = Stats.Load(main);
        assertEquals(1, stats.data.size());
        int key = stats.data.keySet().iterator().next();
        assertTrue(key == day || key == today());
        // The stored seconds must fall within the ten seconds ending at the measured span: with
        // spent at 180, values from 171 to 180 pass.
        assertTrue(stats.data.get(key) + " of " + spent, stats.data.get(key) > spent - 10 && stats.data.get(key) <= spent);
    }

    /** Single exercise: the break page's three buttons pick movements, magic dot or far away and the bar the minutes; far away runs alone to the results. */
    @Test
    public void singleExerciseRunsAlone() throws Exception {
        ProActivity main = Robolectric.buildActivity(ProActivity.class).setup().get();
        MainScreenTest.open(main, R.id.navBreak);
        ((SeekBar) main.findViewById(R.id.durationSeekBar)).setProgress(0);
        // Each row pairs an exercise button with the oneExerciseID its intent must carry; only the
        // last intent, far away, is kept and run.
        int[][] picks = {{R.id.txtMovementsExercise, 4}, {R.id.txtMagicDotExercise, 1}, {R.id.txtFarAwayExercise, 3}};
        Intent intent = null;
        for (int[] pick : picks) {
            main.findViewById(pick[0]).performClick();
            main.findViewById(R.id.exerciseButton).performClick();
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            intent = started.intent;
            assertEquals(2271, started.requestCode);
            assertEquals(pick[1], intent.getIntExtra("oneExerciseID", 0));
            assertEquals(60, intent.getIntExtra(TIME, 0));
        }
        ActivityController<ExerciseActivity> c = Robolectric.buildActivity(ExerciseActivity.class, intent).setup();
        // A single exercise opens straight on page 3, without an intro card, counted as one of
        // one.
        assertEquals(3, page(c.get()));
        assertEquals("1 / 1", text(c.get(), R.id.txtExerciseInfo1));
        Set<String> shown = new HashSet<>();
        run(c, shown);
        assertEquals(5, page(c.get()));
        // The set holds distinct near messages, so exactly two different ones appeared.
        assertEquals(2, shown.size());
        assertEquals(c.get().getString(R.string.one_exercise_finished), text(c.get(), R.id.txtExerciseFinished));
    }

    /** Control strip: a tap pauses and opens the menu, resume goes on from there, skip moves on, exit jumps to the results; back follows each screen. */
    @Test
    public void controlStripAndBack() {
        // On the card between exercises, opening the menu and tapping the exercise area starts
        // nothing.
        ExerciseActivity m = session(ExerciseType.Morning, 180).get();
        m.findViewById(R.id.btnStart).performClick();
        // Idles one second at a time, at most 60, until the next intro card shows.
        for (int i = 0; i < 60 && page(m) != 6; i++) idle(1);
        m.findViewById(R.id.llSkipInExercisesContainer).performClick();
        m.findViewById(R.id.viewAnimator).performClick();
        idle(5);
        assertFalse(m.isFinishing());
        assertEquals(6, page(m));
        assertEquals(m.getString(R.string.movements_name), text(m, R.id.txtExerciseName));

        ExerciseActivity e = session(ExerciseType.Break, 180).get();
        View strip = e.findViewById(R.id.llSkipInExercisesContainer);
        e.findViewById(R.id.btnStart).performClick();
        idle(3);
        // Break session: the relax countdown is read after three seconds of running.
        String left = text(e, R.id.txtRelaxCountdown);
        strip.performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.txtHideSkipContainer).getVisibility());
        // After five idle seconds the menu is up and the countdown still reads the same, so the
        // strip tap paused it.
        idle(5);
        assertEquals(View.VISIBLE, e.findViewById(R.id.llExercisesMenu).getVisibility());
        assertEquals(left, text(e, R.id.txtRelaxCountdown));
        e.findViewById(R.id.btnResumeExercises).performClick();
        assertEquals(View.GONE, e.findViewById(R.id.txtHideSkipContainer).getVisibility());
        idle(2);
        // Two seconds after resuming, the countdown is exactly two lower.
        assertEquals(Integer.parseInt(left) - 2, Integer.parseInt(text(e, R.id.txtRelaxCountdown)));
        strip.performClick();
        e.findViewById(R.id.btnSkipExercise).performClick();
        assertEquals(6, page(e));
        assertEquals("2 / 5", text(e, R.id.txtExerciseInfo2));
        e.findViewById(R.id.btnStart).performClick();
        assertEquals(3, page(e));
        // Back during an exercise returns to an intro card, here naming fast blinking, instead of
        // leaving the screen.
        e.onBackPressed();
        assertEquals(6, page(e));
        assertEquals(e.getString(R.string.blinking_fast_name), text(e, R.id.txtExerciseName));
        e.findViewById(R.id.btnStart).performClick();
        strip.performClick();
        // Exit jumps to the results page, where back finishes the screen with an action result.
        e.findViewById(R.id.btnExitExercises).performClick();
        assertEquals(5, page(e));
        e.onBackPressed();
        assertTrue(e.isFinishing());
        assertTrue(shadowOf(e).getResultIntent().hasExtra("return_action_id"));

        ExerciseActivity other = session(ExerciseType.Break, 180).get();
        // Back on the first card of a fresh session also jumps to the results.
        other.onBackPressed();
        assertEquals(5, page(other));
    }
}
