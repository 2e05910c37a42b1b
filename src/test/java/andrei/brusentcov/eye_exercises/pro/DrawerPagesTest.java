/*
 * Covers the drawer items that leave the app or show fixed pages (share, eye check, pro and
 * settings), plus the rate action returned by a finished session. Robolectric's shadow activity
 * records each started intent, and nextLink reads the next one as a data string. The install
 * helper makes a package look installed by giving it a launcher activity in the shadow package
 * manager. Page numbers are child indexes of the view animator.
 */
package andrei.brusentcov.eye_exercises.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.widget.ViewAnimator;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import andrei.brusentcov.eye_exercises.logic.GeneralInfo;
import app.base.IdResources;
import app.base.ReminderStrings;

/** The share, eye check, pro store and settings items of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own started activity.
     */
    private final ProActivity activity = Robolectric.buildActivity(ProActivity.class).setup().get();

    private Menu menu() {
        return ((NavigationView) activity.findViewById(IdResources.navigationView)).getMenu();
    }

    private void select(int itemId) {
        activity.onNavigationItemSelected(menu().findItem(itemId));
    }

    private int page() {
        return ((ViewAnimator) activity.findViewById(IdResources.viewAnimator)).getDisplayedChild();
    }

    private String nextLink() {
        // Takes the next recorded started intent; with none left, getNextStartedActivity returns
        // null and this call throws.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private ComponentName install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        // The MAIN filter with the LAUNCHER category registers this component as the package's
        // launcher activity.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        return main;
    }

    @Test
    public void shareButtonOpensFirstStoreLinkThatOpensAndMarksRatedAndHomeButtonGoesHome() throws Exception {
        // With activity checks on, starting an intent that nothing resolves throws instead of
        // being recorded, so only links a registered activity can handle get through.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The registered browser handles only https View intents, so the store link that gets
        // started must be the https one.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        select(IdResources.navShare);
        assertEquals(4, page());
        assertEquals(activity.getString(ReminderStrings.titleShare), activity.getSupportActionBar().getTitle().toString());
        activity.findViewById(IdResources.shareButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=andrei.brusentcov.eye_exercises.pro", nextLink());
        // Only one activity is started. The share page then returns to home and WasRated is
        // stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, page());
        assertTrue(GeneralInfo.Load(activity).WasRated);

        select(IdResources.navShare);
        activity.findViewById(IdResources.homeButton).performClick();
        assertEquals(0, page());
        assertEquals(activity.getString(ReminderStrings.titleHome), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void finishedSessionRateActionShowsShareOnlyWithNetwork() {
        Intent rate = new Intent().putExtra("return_action_id", GeneralInfo.ACTION_RATE);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(IdResources.startButton).performClick();
        // Robolectric's default connectivity reports a network, so the rate action opens the share
        // page, index 4.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, rate);
        assertEquals(4, page());

        // With a disconnected active network, the same rate result stays on the home page.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.findViewById(IdResources.startButton).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, rate);
        assertEquals(0, page());
    }

    @Test
    public void eyeCheckLaunchesInstalledAppElseUpgradePageOpensItsStorePage() {
        // The upgrade image and the upgrade button both open this store page, and the image click
        // also returns to home.
        String store = "market://details?id=com.example.eyecheck.free";
        select(IdResources.navEyeCheck);
        assertEquals(5, page());
        activity.findViewById(IdResources.upgradeImage).performClick();
        assertEquals(store, nextLink());
        assertEquals(0, page());
        select(IdResources.navEyeCheck);
        activity.findViewById(IdResources.upgradeButton).performClick();
        assertEquals(store, nextLink());

        // Once the free package has a launcher activity, choosing the item starts that app instead
        // of showing page 5.
        ComponentName free = install("com.example.eyecheck.free");
        select(IdResources.navEyeCheck);
        assertEquals(free, shadowOf(activity).getNextStartedActivity().getComponent());
        // With both packages installed, the pro package is the one launched.
        ComponentName pro = install("com.example.eyecheck.pro");
        select(IdResources.navEyeCheck);
        assertEquals(pro, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void proItemOpensProStorePage() {
        // The item is hidden in the menu, yet selecting it still opens the store page.
        assertFalse(menu().findItem(IdResources.navPro).isVisible());
        select(IdResources.navPro);
        assertEquals("market://details?id=com.example.eye_exercises.pro", nextLink());
    }

    @Test
    public void settingsShowPageSevenWhoseHiddenPolicyEntryOpensPolicyLink() {
        assertFalse(menu().findItem(IdResources.navSettings).isVisible());
        select(IdResources.navSettings);
        assertEquals(7, page());
        assertEquals(activity.getString(ReminderStrings.titleSettings), activity.getSupportActionBar().getTitle().toString());
        // The settings fragment is looked up by the tag it is added under.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        Preference policy = settings.findPreference("PRIVACY_POLICY");
        // The policy entry is hidden, but clicking it still starts the http link built from the
        // privacyPolicyHost string.
        assertFalse(policy.isVisible());
        policy.performClick();
        assertEquals("http://" + activity.getString(ReminderStrings.privacyPolicyHost), nextLink());
    }
}
