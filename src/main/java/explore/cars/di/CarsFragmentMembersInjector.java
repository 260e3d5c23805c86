/*
 * Static setters that each write one injected value straight into a CarsFragment field. The fields
 * must be visible from this package, and the values are not checked for null.
 */
package explore.cars.di;

import app.analytics.DialogHelper;
import app.explore.di.ExploreViewModelFactory;

import com.belbezo.guest.android.ui.explore.cars.CarsFragment;

import dagger.MembersInjector;

public abstract class CarsFragmentMembersInjector implements MembersInjector<CarsFragment> {
  public static void injectExploreViewModelFactory(CarsFragment instance,
      ExploreViewModelFactory exploreViewModelFactory) {
    instance.exploreViewModelFactory = exploreViewModelFactory;
  }

  public static void injectAlerts(CarsFragment instance, DialogHelper alerts) {
    instance.alerts = alerts;
  }
}
