/*
 * Sets OffersSearchFragment's alerts field to the given DialogHelper with one direct assignment,
 * so null simply clears it.
 */
package app.hilt.generated;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.offers.OffersSearchFragment;

import dagger.MembersInjector;

public abstract class OffersSearchFragment_MembersInjector implements MembersInjector<OffersSearchFragment> {
  /**
   * Injects the {@code alerts} field.
   */
  public static void injectPresenter(OffersSearchFragment offersSearchFragment,
      DialogHelper presenter) {
    offersSearchFragment.alerts = presenter;
  }
}
