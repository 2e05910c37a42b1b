package andrei.brusentcov;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.d_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.base.ReminderStrings;
import base.XmlResources;

import links.LinkOpener;

import app.ui.FeedbackHelper;

public class SettingsFragment extends androidx.preference.g_2 {

    public static SettingsFragment fromActivity(d_2 activity) {
        // Throws ClassCastException if the returned object is not a SettingsFragment.
        return (SettingsFragment) activity.e0().f0("SETTINGS_FRAGMENT");
    }

    private void setupPrivacyPreference(final d_2 activity, boolean userHasFeedback) {
        Preference openPolicy = g("PRIVACY_POLICY");
        // If the preference is missing from the inflated screen, nothing is set up for it.
        if (openPolicy == null) {
            return;
        }
        if (userHasFeedback) {
            openPolicy.w0(false);
        }
        openPolicy.q0(preference -> onPrivacyClicked(activity, preference));
    }

    private boolean onPrivacyClicked(final d_2 activity, Preference preference) {
        openPolicy(activity);
        // The handler returns false after opening the link.
        return false;
    }

    private void openPolicy(Context context) {
        LinkOpener.open(context, "http://" + context.getString(ReminderStrings.privacyPolicyHost));
    }

    @Override
    public void Q1(Bundle savedInstanceState, String rootKey) {
        // The preferences must be inflated before setupPreferences, which looks them up by key.
        Y1(XmlResources.preferences, rootKey);
        setupPreferences();
    }

    public void setupPreferences() {
        final d_2 activity = (d_2) n();
        // When the fragment is not attached to an activity, nothing is set up.
        if (activity == null) {
            return;
        }
        boolean userHasFeedback = FeedbackHelper.hasFeedback(activity);
        setupPrivacyPreference(activity, userHasFeedback);

        PreferenceCategory gdprPreferenceCategory = (PreferenceCategory) g("GDPR_PREFERENCE_CATEGORY");
    }
}
