/*
 * Static setters that store the dialog helper and the explore view-model factory directly in a
 * LoungeSpaFragment's fields. Each replaces whatever the field held before.
 */
package app.explore.di;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.explore.LoungeSpaFragment;

import dagger.MembersInjector;

public abstract class LoungeSpaFragmentMembersInjector implements MembersInjector<LoungeSpaFragment> {
    public static void injectAlerts(LoungeSpaFragment instance, DialogHelper alerts) {
        instance.alerts = alerts;
    }

    public static void injectExploreViewModelFactory(LoungeSpaFragment instance,
                                                     ExploreViewModelFactory exploreViewModelFactory) {
        instance.exploreViewModelFactory = exploreViewModelFactory;
    }
}
