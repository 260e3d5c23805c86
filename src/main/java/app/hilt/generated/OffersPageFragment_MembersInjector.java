/*
 * Provides static setters for an OffersPageFragment: one writes a DialogHelper into alerts and the
 * other writes a HomeViewModelFactory into offerFactory. Each is a plain assignment with no null
 * check, so passing null clears the field.
 */
package app.hilt.generated;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.offers.OffersPageFragment;

import dagger.MembersInjector;

public abstract class OffersPageFragment_MembersInjector implements MembersInjector<OffersPageFragment> {
  /**
   * Injects the {@code alerts} field.
   */
  public static void injectPresenter(OffersPageFragment offersPageFragment,
      DialogHelper presenter) {
    offersPageFragment.alerts = presenter;
  }

  /**
   * Injects the {@code offerFactory} field.
   */
  public static void injectRepository(OffersPageFragment offersPageFragment,
      HomeViewModelFactory repository) {
    offersPageFragment.offerFactory = repository;
  }
}
