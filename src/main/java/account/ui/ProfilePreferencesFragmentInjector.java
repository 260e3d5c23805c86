/*
 * Holds one static setter that writes a DialogHelper straight into a ProfilePreferencesFragment's
 * alerts field, replacing any earlier value; the class is abstract and only holds the setter.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.ProfilePreferencesFragment;

import dagger.MembersInjector;

public abstract class ProfilePreferencesFragmentInjector implements MembersInjector<ProfilePreferencesFragment> {


    public static void injectDependency(ProfilePreferencesFragment profilePreferencesFragment,
        DialogHelper alerts) {
        profilePreferencesFragment.alerts = alerts;
    }
}
