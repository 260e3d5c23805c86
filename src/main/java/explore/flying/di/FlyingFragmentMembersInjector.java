/*
 * Holds static setters for FlyingFragment's injected fields. Each setter assigns the given value
 * directly, with no null check, so the fields must be accessible from this package.
 */
package explore.flying.di;

import app.analytics.DialogHelper;
import app.explore.di.ExploreViewModelFactory;

import com.belbezo.guest.android.ui.explore.flying.FlyingFragment;

import dagger.MembersInjector;

public abstract class FlyingFragmentMembersInjector implements MembersInjector<FlyingFragment> {
  public static void injectExploreViewModelFactory(FlyingFragment instance,
      ExploreViewModelFactory exploreViewModelFactory) {
    instance.exploreViewModelFactory = exploreViewModelFactory;
  }

  public static void injectAlerts(FlyingFragment instance, DialogHelper alerts) {
    instance.alerts = alerts;
  }
}
