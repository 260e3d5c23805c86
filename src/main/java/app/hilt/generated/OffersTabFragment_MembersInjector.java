/*
 * Provides static setters for a LatestOffersFragment: one assigns a DialogHelper to alerts and the
 * other assigns a HomeViewModelFactory to offerFactory. Neither validates its argument, so null
 * overwrites the field.
 */
package app.hilt.generated;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.offers.LatestOffersFragment;

import dagger.MembersInjector;

public abstract class OffersTabFragment_MembersInjector implements MembersInjector<LatestOffersFragment> {
  /**
   * Injects the {@code alerts} field.
   */
  public static void injectPresenter(LatestOffersFragment latestOffersFragment,
      DialogHelper presenter) {
    latestOffersFragment.alerts = presenter;
  }

  /**
   * Injects the {@code offerFactory} field.
   */
  public static void injectRepository(LatestOffersFragment latestOffersFragment,
      HomeViewModelFactory repository) {
    latestOffersFragment.offerFactory = repository;
  }
}
