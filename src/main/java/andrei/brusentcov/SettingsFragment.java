/*
 * Builds the settings screen from the preferences XML and wires up the privacy-policy entry. The
 * entry is hidden when Helper.IsProVersion is true, and a click on it opens the policy page
 * through Helper.OpenLinkSafe. fromActivity finds the instance by the tag "SETTINGS_FRAGMENT", so
 * it returns null unless the fragment was added with that tag.
 */
package andrei.brusentcov;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.base.ReminderStrings;
import app.base.XmlResources;

import andrei.brusentcov.eye_exercises.logic.Helper;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {

    public static SettingsFragment fromActivity(AppCompatActivity activity) {
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }

    /**
     * A missing "PRIVACY_POLICY" key leaves nothing to hide or wire, so the method returns without
     * effect.
     */
    private void setupPrivacyPreference(final AppCompatActivity activity, boolean userHasFeedback) {
        Preference openPolicy = findPreference("PRIVACY_POLICY");
        if (openPolicy == null) {
            return;
        }
        if (userHasFeedback) {
            openPolicy.setVisible(false);
        }
        openPolicy.setOnPreferenceClickListener(preference -> onPrivacyClicked(activity, preference));
    }

    private boolean onPrivacyClicked(final AppCompatActivity activity, Preference preference) {
        openPolicy(activity);
        // Returning false tells the preference the click was not consumed, so its default click
        // handling still runs after the page opens.
        return false;
    }

    private void openPolicy(Context context) {
        // The host comes from a string resource, and the http scheme is prepended here.
        Helper.OpenLinkSafe("http://" + context.getString(ReminderStrings.privacyPolicyHost), context);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Setup must follow inflation, because findPreference only searches the hierarchy that has
        // already been inflated.
        setPreferencesFromResource(XmlResources.preferences, rootKey);
        setupPreferences();
    }

    public void setupPreferences() {
        // getActivity is null while the fragment is detached; setup is skipped then.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        boolean userHasFeedback = Helper.IsProVersion(activity);
        setupPrivacyPreference(activity, userHasFeedback);

        PreferenceCategory gdprPreferenceCategory = findPreference("GDPR_PREFERENCE_CATEGORY");
    }
}
