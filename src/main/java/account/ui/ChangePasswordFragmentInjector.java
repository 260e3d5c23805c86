/*
 * Static setters that assign a DialogHelper and a MyAccountViewModelFactory directly to fields of
 * a ChangePasswordFragment.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.ChangePasswordFragment;

import dagger.MembersInjector;

public abstract class ChangePasswordFragmentInjector implements MembersInjector {

    /**
     * Assigns the alerts field, not a factory; repeated calls keep only the last value.
     */
    public static void injectViewModelFactory(ChangePasswordFragment change, DialogHelper alerts) {
        change.alerts = alerts;
    }

    public static void injectDependencyProvider(ChangePasswordFragment change, MyAccountViewModelFactory viewModelFactory) {
        change.viewModelFactory = viewModelFactory;
    }

}
