/*
 * Static setters that write the given DialogHelper and ExploreViewModelFactory straight into the
 * fragment's alerts and exploreViewModelFactory fields. Neither checks for null, and they can run
 * in any order.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.RewardsFragment;

import app.analytics.DialogHelper;
import dagger.MembersInjector;

public abstract class RewardsFragmentMembersInjector implements MembersInjector<RewardsFragment> {
  public static void injectAlerts(RewardsFragment instance, DialogHelper alerts) {
    instance.alerts = alerts;
  }

  public static void injectExploreViewModelFactory(RewardsFragment instance, ExploreViewModelFactory exploreViewModelFactory) {
    instance.exploreViewModelFactory = exploreViewModelFactory;
  }
}
