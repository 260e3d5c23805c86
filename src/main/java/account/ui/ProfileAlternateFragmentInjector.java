/*
 * Static setters that assign a DialogHelper to alerts and a MyAccountViewModelFactory to
 * myAccountViewModelFactory on a ProfileAlternateFragment.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.ProfileAlternateFragment;

import dagger.MembersInjector;

public abstract class ProfileAlternateFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(ProfileAlternateFragment profile, DialogHelper alerts) {
        profile.alerts = alerts;
    }

    /**
     * The target field here is myAccountViewModelFactory, not viewModelFactory as on the other
     * account fragments.
     */
    public static void injectDependencyProvider(ProfileAlternateFragment profile, MyAccountViewModelFactory viewModelFactory) {
        profile.myAccountViewModelFactory = viewModelFactory;
    }

}
