/*
 * Two static setters fill a MarketingPreferencesFragment: one stores a DialogHelper in alerts, the
 * other a MyAccountViewModelFactory in myAccountViewModelFactory. Neither reads the other's field,
 * so they may run in either order.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.MarketingPreferencesFragment;

import dagger.MembersInjector;

public abstract class MarketingPreferencesFragmentInjector implements MembersInjector<MarketingPreferencesFragment> {


    public static void injectDependency(MarketingPreferencesFragment marketingPreferencesFragment,
        DialogHelper alerts) {
        marketingPreferencesFragment.alerts = alerts;
    }


    public static void injectViewModelFactory(
        MarketingPreferencesFragment marketingPreferencesFragment,
        MyAccountViewModelFactory myAccountViewModelFactory) {
        marketingPreferencesFragment.myAccountViewModelFactory = myAccountViewModelFactory;
    }
}
