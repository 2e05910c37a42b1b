package andrei.brusentcov.eye_exercises.pro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.base.ReminderStrings;

/**
 * The start: runs the launcher screen with the real App, prints the page's title and saves a
 * screenshot as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void launcherShowsHomePage() throws Exception {
        // setup() runs create, start and resume, so the action bar already has its title when it
        // is read.
        ProActivity activity = Robolectric.buildActivity(ProActivity.class).setup().get();
        CharSequence title = activity.getSupportActionBar().getTitle();
        System.out.println("Page shown: " + title);
        assertEquals(activity.getString(ReminderStrings.titleHome), title.toString());
        // The screenshot goes to target/start.png, so the directory must exist.
        Screens.save(activity, "start.png");
    }
}
