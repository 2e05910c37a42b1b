package andrei.brusentcov.eye_exercises.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import andrei.brusentcov.eye_exercises.R;

/** Rules the sessions rest on: the movement plan's fit, the results actions and the time strings. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * A Random that ignores the bound and returns the given values in order, one per nextInt call.
     * Code that draws more values than supplied throws, so rolls() with no values proves that no
     * roll is made.
     */
    static Random rolls(int... values) {
        return new Random() {
            int next;

            @Override
            public int nextInt(int bound) {
                return values[next++];
            }
        };
    }

    /** fitMovementsInTime counts whole rounds (at least one) and the plan's steps really take that many rounds per direction. */
    @Test
    public void movementsFitTheirTime() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case is {seconds asked, whole rounds, total milliseconds}. For example, 10 s is too
        // short for a round but still gets one round lasting 30000 ms.
        int[][] cases = {{10, 1, 30000}, {60, 2, 54000}, {110, 4, 102000}};
        for (int[] c : cases) {
            MovementsFSM plan = new MovementsFSM(c[0], host);
            assertEquals(c[1], plan.MovementsNumber);
            assertEquals(c[2], plan.GetDuration());
            int centers = 0, total = 0;
            // The 1000-step cap ends the loop even if IsFinished never turns true.
            for (int i = 0; i < 1000 && !plan.IsFinished(); i++) {
                MovementsFSM.Info step = plan.Next();
                total += step.DurationMilliseconds;
                centers += step.StringID == R.string.center ? 1 : 0;
            }
            // A round passes the centre eight times, so the centre steps must count 8 × rounds.
            assertEquals(c[0] + " s", 8 * c[1], centers);
            assertEquals(c[2], total);
        }
    }

    /** getExitAction asks for a rating less often the more the app was used, and never once rated; 0 uses count as 1. */
    @Test
    public void exitActionFollowsUse() {
        GeneralInfo info = new GeneralInfo();
        // Each case is {TimesUsed, roll, action}. A rating is asked below a roll of 50 at 0 uses,
        // below 20 at 4 uses and below 10 at 41 uses. The roll just at each limit goes back
        // instead.
        int[][] cases = {{0, 49, GeneralInfo.ACTION_RATE}, {0, 50, GeneralInfo.ACTION_BACK}, {4, 19, GeneralInfo.ACTION_RATE},
                {4, 20, GeneralInfo.ACTION_BACK}, {41, 9, GeneralInfo.ACTION_RATE}, {41, 10, GeneralInfo.ACTION_BACK}};
        for (int[] c : cases) {
            info.TimesUsed = c[0];
            // A null context is passed, so these paths must not touch it.
            assertEquals(c[0] + " uses, roll " + c[1], c[2], info.getExitAction(null, rolls(c[1])));
        }
        info.SetWasRated();
        // A roll of 0 would ask for a rating on any use count, yet a rated app goes back.
        assertEquals(GeneralInfo.ACTION_BACK, info.getExitAction(null, rolls(0)));
    }

    /** getOptionalAction offers a reminder, sharing, an alarm or the eye exam in turn, skipping what is already set up. */
    @Test
    public void optionalActionSkipsWhatIsSetUp() {
        Context c = Robolectric.buildActivity(Activity.class).get();
        GeneralInfo info = new GeneralInfo();
        // An option is taken on a roll under 70. A roll of 70 passes to the next option. After
        // three passes the eye exam comes without a fourth roll.
        assertEquals(GeneralInfo.ACTION_REMINDER, info.getOptionalAction(c, rolls(69)));
        assertEquals(GeneralInfo.ACTION_SOCIAL, info.getOptionalAction(c, rolls(70, 69)));
        assertEquals(GeneralInfo.ACTION_ALARM, info.getOptionalAction(c, rolls(70, 70, 69)));
        assertEquals(GeneralInfo.ACTION_EYE_EXAM, info.getOptionalAction(c, rolls(70, 70, 70)));
        // One stored reminder counts as a reminder set up, so even a roll of 0 skips to sharing.
        c.getSharedPreferences("eye_exercises.preferences", 0).edit().putString("reminders", "{\"Reminders\":[{}]}").commit();
        assertEquals(GeneralInfo.ACTION_SOCIAL, info.getOptionalAction(c, rolls(0)));
        info.SetSocialWasClicked();
        assertEquals(GeneralInfo.ACTION_ALARM, info.getOptionalAction(c, rolls(0)));
        c.getSharedPreferences("eye_exercises.preferences", 0).edit().putString("alarms", "{\"Alarms\":[{}]}").commit();
        // With reminder, sharing and alarm all set up, the eye exam is picked without any roll.
        assertEquals(GeneralInfo.ACTION_EYE_EXAM, info.getOptionalAction(c, rolls()));
        PackageInfo eyeCheck = new PackageInfo();
        eyeCheck.packageName = "andrei.brusentcov.eyecheck.free";
        shadowOf(c.getPackageManager()).installPackage(eyeCheck);
        // Once the eye check package is installed too, sharing comes back with no roll.
        assertEquals(GeneralInfo.ACTION_SOCIAL, info.getOptionalAction(c, rolls()));
    }

    /** getTimeString: minutes only when there are any or zeros are asked for, two digits each, minutes not capped, empty below zero. */
    @Test
    public void timeStrings() {
        assertEquals("", Helper.getTimeString(-1, true));
        assertEquals("05", Helper.getTimeString(5, false));
        assertEquals("00:05", Helper.getTimeString(5, true));
        assertEquals("01:05", Helper.getTimeString(65, false));
        assertEquals("10:00", Helper.getTimeString(600, true));
        // 3725 s is 62 min 5 s. Minutes keep counting past 59 with no hours part.
        assertEquals("62:05", Helper.getTimeString(3725, false));
    }
}
