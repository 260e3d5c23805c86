/*
 * Writes a DialogHelper into OffersMapFragment's alerts field with a single static assignment,
 * which requires that field to be visible from this package.
 */
package app.hilt.generated;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.offers.OffersMapFragment;

import dagger.MembersInjector;

public abstract class OffersMapFragment_MembersInjector implements MembersInjector<OffersMapFragment> {
  /**
   * Injects the {@code alerts} field.
   */
  public static void injectPresenter(OffersMapFragment offersMapFragment, DialogHelper presenter) {
    offersMapFragment.alerts = presenter;
  }
}
