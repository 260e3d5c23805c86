/*
 * Assigns a DialogHelper to OffersWishlistFragment's alerts field in one static call, with no
 * check, so null overwrites any earlier value.
 */
package app.hilt.generated;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

import com.belbezo.guest.android.ui.offers.OffersWishlistFragment;

public abstract class OffersWishlistFragment_MembersInjector implements MembersInjector<OffersWishlistFragment> {
  /**
   * Injects the {@code alerts} field.
   */
  public static void injectPresenter(OffersWishlistFragment offersWishlistFragment,
      DialogHelper presenter) {
    offersWishlistFragment.alerts = presenter;
  }
}
