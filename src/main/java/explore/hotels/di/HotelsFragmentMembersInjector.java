/*
 * Static setters that assign each injected value straight to a HotelsFragment field. There is no
 * null check, and the fields must be visible from this package.
 */
package explore.hotels.di;

import app.analytics.DialogHelper;
import app.explore.di.ExploreViewModelFactory;

import com.belbezo.guest.android.ui.explore.hotels.HotelsFragment;

import dagger.MembersInjector;

public abstract class HotelsFragmentMembersInjector implements MembersInjector<HotelsFragment> {
  public static void injectExploreViewModelFactory(HotelsFragment instance,
      ExploreViewModelFactory exploreViewModelFactory) {
    instance.exploreViewModelFactory = exploreViewModelFactory;
  }

  public static void injectAlerts(HotelsFragment instance, DialogHelper alerts) {
    instance.alerts = alerts;
  }
}
