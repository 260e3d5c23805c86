/*
 * Static setter that assigns the given AccountViewModelFactory to a PreferencesActivity's factory
 * field, overwriting any previous value.
 */
package app.fingerprint;

import com.belbezo.guest.android.ui.onboarding.PreferencesActivity;

import dagger.MembersInjector;

public abstract class PreferencesActivityMembersInjector implements MembersInjector {
    public PreferencesActivityMembersInjector() {
        super();
    }

    public static void injectNavigator(PreferencesActivity activity, AccountViewModelFactory factory) {
        activity.factory = factory;
    }
}
