package app.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import andrei.brusentcov.eye_exercises.logic.Exercise;
import andrei.brusentcov.eye_exercises.logic.ExerciseType;

/** How a session's or a single far-away exercise's time is split, read from the running exercise screen. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * The full name is needed because this package has its own ExerciseActivity type, which is
     * what start returns.
     */
    static ExerciseActivity start(Intent extras) {
        Class<andrei.brusentcov.eye_exercises.pro.ExerciseActivity> screen = andrei.brusentcov.eye_exercises.pro.ExerciseActivity.class;
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
    }

    static ExerciseActivity session(ExerciseType type, int seconds) {
        return start(new Intent().putExtra("com.example.eye_exercises.free.exercises_type", type).putExtra("com.example.eye_exercises.free.time", seconds));
    }

    /** buildSchedule: fast blinks take their fixed time, movements keep what their plan needs and the spare share goes to the others. */
    @Test
    public void buildScheduleSplitsSessionTime() {
        // For a 300 s Morning session, movements keep 102 s from their plan, far away gets five 20
        // s sections and magic dot 67 s.
        ExerciseActivity morning = session(ExerciseType.Morning, 300);
        assertEquals(Arrays.asList(Exercise.BlinkingFast, Exercise.Movements, Exercise.BlinkingFast, Exercise.FarAway,
                Exercise.BlinkingFast, Exercise.MagicDot), morning.exercises);
        assertEquals(102000, morning.movementsPlan.GetDuration());
        assertArrayEquals(new int[]{20, 20, 20, 20, 20}, morning.farAwayDurations);
        assertEquals(67, morning.magicDuration);

        // VisionState 1 is written before the second session only, so the first session ran
        // without it and the two exercise lists differ.
        RuntimeEnvironment.getApplication().getSharedPreferences("eye_exercises.preferences", 0).edit()
                .putString("generalInfo", "{\"VisionState\":1}").commit();
        ExerciseActivity myopia = session(ExerciseType.MidDay, 600);
        assertEquals(Arrays.asList(Exercise.Relax, Exercise.FarAway, Exercise.BlinkingFast, Exercise.Movements, Exercise.Relax), myopia.exercises);
        assertEquals(222000, myopia.movementsPlan.GetDuration());
        assertEquals(34, myopia.relaxDuration);
        // A 600 s MidDay session gives far away 15 sections.
        assertEquals(15, myopia.farAwayDurations.length);
    }

    /** setupDurations: 20 s sections from 60 s on, three sections topped up 5 s at a time from 40 s, else 10 s sections, at least one. */
    @Test
    public void farAwaySections() {
        // Each row holds the total seconds, then the expected sections. Sections need not add up
        // to the total: 43 s gives 45, and 5 s still gives one 10 s section.
        int[][] cases = {{65, 20, 20, 20}, {50, 20, 15, 15}, {43, 15, 15, 15}, {35, 10, 10, 10}, {5, 10}};
        for (int[] c : cases) {
            ExerciseActivity single = start(new Intent().putExtra("oneExerciseID", 3).putExtra("com.example.eye_exercises.free.time", c[0]));
            assertArrayEquals(c[0] + " s", Arrays.copyOfRange(c, 1, c.length), single.farAwayDurations);
        }
    }
}
