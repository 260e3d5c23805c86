/*
 * Static setters that write the dialog helper and the explore view-model factory into a
 * LeisureFragment's fields. Each one is a single assignment, so a repeat call overwrites the
 * field.
 */
package app.explore.di;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.explore.LeisureFragment;

import dagger.MembersInjector;

public abstract class LeisureFragmentMembersInjector implements MembersInjector<LeisureFragment> {
    public static void injectAlerts(LeisureFragment instance, DialogHelper alerts) {
        instance.alerts = alerts;
    }

    public static void injectExploreViewModelFactory(LeisureFragment instance,
                                                     ExploreViewModelFactory exploreViewModelFactory) {
        instance.exploreViewModelFactory = exploreViewModelFactory;
    }
}
