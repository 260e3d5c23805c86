/*
 * Static setters that write the given DialogHelper and ExploreViewModelFactory straight into the
 * point-transfer fragment's alerts and exploreViewModelFactory fields. Neither checks for null,
 * and they can run in any order.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.PointTransferFragment;

import app.analytics.DialogHelper;
import dagger.MembersInjector;

public abstract class PointTransferFragmentMembersInjector implements MembersInjector<PointTransferFragment> {
  public static void injectAlerts(PointTransferFragment instance, DialogHelper alerts) {
    instance.alerts = alerts;
  }

  public static void injectExploreViewModelFactory(PointTransferFragment instance, ExploreViewModelFactory exploreViewModelFactory) {
    instance.exploreViewModelFactory = exploreViewModelFactory;
  }
}
