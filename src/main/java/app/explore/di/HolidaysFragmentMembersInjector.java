/*
 * Static setters that assign the dialog helper and the explore view-model factory directly to a
 * HolidaysFragment's fields. Each is a plain assignment that replaces any earlier value.
 */
package app.explore.di;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.explore.HolidaysFragment;

import dagger.MembersInjector;

public abstract class HolidaysFragmentMembersInjector implements MembersInjector<HolidaysFragment> {
    public static void injectAlerts(HolidaysFragment instance, DialogHelper alerts) {
        instance.alerts = alerts;
    }

    public static void injectExploreViewModelFactory(HolidaysFragment instance,
                                                     ExploreViewModelFactory exploreViewModelFactory) {
        instance.exploreViewModelFactory = exploreViewModelFactory;
    }
}
