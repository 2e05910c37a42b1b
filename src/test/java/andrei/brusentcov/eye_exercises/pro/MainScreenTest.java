/*
 * Launches ProActivity as a user would and checks five things: the home page, the plan page's
 * vision buttons, layouts after rotation, how a returned session result picks a page, and how back
 * and Exit close the screen. It shares the page and text helpers with SessionTest and builds
 * exercise sessions through SessionTest.session. Rows, menu items and pages are found by resource
 * ID and by the view animator's child index, so moving a row or page changes what these tests
 * expect.
 */
package andrei.brusentcov.eye_exercises.pro;

import static andrei.brusentcov.eye_exercises.pro.SessionTest.page;
import static andrei.brusentcov.eye_exercises.pro.SessionTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import andrei.brusentcov.eye_exercises.R;
import andrei.brusentcov.eye_exercises.logic.ExerciseType;
import andrei.brusentcov.eye_exercises.logic.GeneralInfo;

/** The main screen as launched: home page, plan page's vision state, orientation, results routing, Exit and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Row IDs are in the same order as the ranges table in launchShowsHomePage.
     */
    static final int[] ROWS = {R.id.rowMorning, R.id.rowDay, R.id.rowEvening, R.id.rowBrake};

    static ProActivity launch() {
        return Robolectric.buildActivity(ProActivity.class).setup().get();
    }

    /**
     * A row counts as selected only when its background is a plain color drawable equal to
     * colorPrimaryLight; any other background reads as unselected.
     */
    static boolean selected(Activity a, int row) {
        Drawable bg = a.findViewById(row).getBackground();
        return bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == ContextCompat.getColor(a, R.color.colorPrimaryLight);
    }

    static void open(ProActivity a, int item) {
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.navigationView)).getMenu().findItem(item));
    }

    /** Launch: title, four type rows with one selected, each type's session range and default, the reminder fragment on the plan page, the launch counted. */
    @Test
    public void launchShowsHomePage() {
        ProActivity a = launch();
        assertEquals(a.getString(R.string.titleHome), a.getSupportActionBar().getTitle().toString());
        assertEquals(0, page(a));
        // Exactly one row is selected at launch.
        assertEquals(1, Arrays.stream(ROWS).filter(r -> selected(a, r)).count());
        // Each entry is the minimum, maximum and default session minutes. The seek bar runs from 0
        // to max - min and sits at default - min, so the first row's 3-20 range with default 5
        // gives max 17 and progress 2.
        int[][] ranges = {{3, 20, 5}, {3, 25, 7}, {5, 25, 7}, {3, 20, 5}};
        SeekBar bar = a.findViewById(R.id.targetSeekBar);
        for (int i = 0; i < 4; i++) {
            a.findViewById(ROWS[i]).performClick();
            assertTrue(selected(a, ROWS[i]));
            assertEquals(ranges[i][0] + "-" + ranges[i][1] + ": " + ranges[i][2] + " min",
                    text(a, R.id.minValueLabel) + "-" + text(a, R.id.maxValueLabel) + ": " + text(a, R.id.sessionLengthLabel));
            assertEquals(ranges[i][1] - ranges[i][0], bar.getMax());
            assertEquals(ranges[i][2] - ranges[i][0], bar.getProgress());
        }
        // The fragment tagged "REMINDER" must be added, with its view placed directly in
        // reminderContainer.
        Fragment reminder = a.getSupportFragmentManager().findFragmentByTag("REMINDER");
        assertTrue(reminder.isAdded());
        assertEquals(a.findViewById(R.id.reminderContainer), reminder.getView().getParent());
        // A single launch leaves TimesUsed at 1.
        assertEquals(1, GeneralInfo.Load(a).TimesUsed);
    }

    /** Vision state: the plan page's buttons store myopia, hyperopia or normal, and the next session's list follows it. */
    @Test
    public void visionStateChoosesSessionList() {
        ProActivity a = launch();
        open(a, R.id.navPlan);
        assertEquals(1, page(a));
        String far = a.getString(R.string.near_and_far_away_name), dot = a.getString(R.string.magic_dot_name);
        // Each case gives a button, the VisionState it stores, and whether the morning list holds
        // near-and-far and magic dot. Myopia keeps only near-and-far, hyperopia only magic dot,
        // and normal keeps both.
        Object[][] cases = {{R.id.txtMyopia, 1, true, false}, {R.id.txtHyperopia, 2, false, true}, {R.id.txtNormal, 0, true, true}};
        for (Object[] c : cases) {
            a.findViewById((Integer) c[0]).performClick();
            assertEquals(c[1], GeneralInfo.Load(a).VisionState);
            ExerciseActivity e = SessionTest.session(ExerciseType.Morning, 300).get();
            List<String> names = new ArrayList<>();
            // Page 6 is the exercise page. Skipping each exercise collects its name until the
            // session moves to another page.
            while (page(e) == 6) {
                names.add(text(e, R.id.txtExerciseName));
                e.findViewById(R.id.btnSkip2).performClick();
            }
            assertEquals(names.toString(), c[2], names.contains(far));
            assertEquals(names.toString(), c[3], names.contains(dot));
        }
    }

    /** Orientation: the main and exercise screens apply their landscape layouts and then their portrait ones. */
    @Test
    public void screensFollowOrientation() {
        ActivityController<ProActivity> main = Robolectric.buildActivity(ProActivity.class).setup();
        ActivityController<ExerciseActivity> ex = SessionTest.session(ExerciseType.Morning, 300);
        // The views are looked up once before rotating, so the checks hold only if each
        // configuration change updates these same views.
        View panel = main.get().findViewById(R.id.sessionPanel);
        LinearLayoutCompat top = main.get().findViewById(R.id.topRow);
        View name = ex.get().findViewById(R.id.flNameContainer), start = ex.get().findViewById(R.id.flStartContainer);
        Resources res = ex.get().getResources();
        for (boolean land : new boolean[]{true, false}) {
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            main.configurationChange();
            ex.configurationChange();
            // In landscape, the panel wraps its content, the top row is horizontal, the name
            // container takes its minimum height and the start container wraps. In portrait, the
            // panel fills the width, the top row is vertical, the name container takes its maximum
            // height and the start container takes its fixed dimension.
            assertEquals(land ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, panel.getLayoutParams().width);
            assertEquals(land ? LinearLayoutCompat.HORIZONTAL : LinearLayoutCompat.VERTICAL, top.getOrientation());
            assertEquals(res.getDimensionPixelSize(land ? R.dimen.name_container_min_height : R.dimen.name_container_max_height), name.getLayoutParams().height);
            assertEquals(land ? ViewGroup.LayoutParams.WRAP_CONTENT : res.getDimensionPixelSize(R.dimen.start_button_container_height), start.getLayoutParams().height);
        }
    }

    /** Results: the returned action shows the plan, upgrade, share or home page; share needs a network; a result without data changes nothing. */
    @Test
    public void resultActionPicksPage() {
        ProActivity a = launch();
        a.findViewById(R.id.startButton).performClick();
        // The intent the start button launched is reused to deliver each result back.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // Each pair is the returned action and the expected page: 0 opens the plan page (1), 4 the
        // upgrade page (5), 1 the share page (4), and 5 or 6 go home (0).
        int[][] cases = {{0, 1}, {4, 5}, {1, 4}, {5, 0}, {6, 0}};
        for (int[] c : cases) {
            // Opening the navBreak page first puts the screen on page 6, so a move to home is
            // visible.
            open(a, R.id.navBreak);
            // The result code is 2271 rather than RESULT_OK, and the action still picks the page.
            shadowOf(a).receiveResult(request, 2271, new Intent().putExtra("return_action_id", c[0]));
            assertEquals("action " + c[0], c[1], page(a));
        }
        // A cancelled result with no data leaves the screen on home, where the last case put it.
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(0, page(a));
        // With no active network, action 1 cannot open the share page and the screen stays on
        // home.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(a, R.id.navBreak);
        shadowOf(a).receiveResult(request, 2271, new Intent().putExtra("return_action_id", 1));
        assertEquals(0, page(a));
    }

    /** Exit and back: back from another page goes home, back from home closes, and the Exit item closes. */
    @Test
    public void exitItemAndBack() {
        ProActivity a = launch();
        open(a, R.id.navBreak);
        assertEquals(6, page(a));
        // Back from a page other than home goes home and resets the title without finishing the
        // activity.
        a.onBackPressed();
        assertEquals(0, page(a));
        assertEquals(a.getString(R.string.titleHome), a.getSupportActionBar().getTitle().toString());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        ProActivity b = launch();
        // clickMenuItem returns true when the activity handled the Exit item.
        assertTrue(shadowOf(b).clickMenuItem(R.id.actionExit));
        assertTrue(b.isFinishing());
    }
}
