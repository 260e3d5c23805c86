/*
 * Static setters that write the dialog helper and the explore view-model factory straight into a
 * PaymentCardFragment's fields. Each is a single assignment that overwrites the field and stores
 * null as given.
 */
package app.explore.di;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.explore.PaymentCardFragment;

import dagger.MembersInjector;

public abstract class PaymentCardFragmentMembersInjector implements MembersInjector<PaymentCardFragment> {
    public static void injectAlerts(PaymentCardFragment instance, DialogHelper alerts) {
        instance.alerts = alerts;
    }

    public static void injectExploreViewModelFactory(PaymentCardFragment instance,
                                                     ExploreViewModelFactory exploreViewModelFactory) {
        instance.exploreViewModelFactory = exploreViewModelFactory;
    }
}
