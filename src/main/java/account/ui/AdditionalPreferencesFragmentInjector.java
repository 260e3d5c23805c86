/*
 * Static setters that write dependencies straight into AdditionalPreferencesFragment fields, one
 * field per call.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.AdditionalPreferencesFragment;

import dagger.MembersInjector;

public abstract class AdditionalPreferencesFragmentInjector implements MembersInjector {

    /**
     * Stores the DialogHelper in the alerts field, not a factory; a later call replaces the
     * earlier value.
     */
    public static void injectViewModelFactory(AdditionalPreferencesFragment additional, DialogHelper alerts) {
        additional.alerts = alerts;
    }

    /**
     * Stores the factory in viewModelFactory.
     */
    public static void injectDependencyProvider(AdditionalPreferencesFragment additional, MyAccountViewModelFactory viewModelFactory) {
        additional.viewModelFactory = viewModelFactory;
    }
}
