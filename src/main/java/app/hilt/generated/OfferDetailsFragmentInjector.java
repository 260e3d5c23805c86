package app.hilt.generated;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.offers.OfferDetailsFragment;

import dagger.MembersInjector;

/**
 * Sets only alerts on OfferDetailsFragment, and the last call wins.
 */
public abstract class OfferDetailsFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(OfferDetailsFragment details, DialogHelper alerts) {
        details.alerts = alerts;
    }

}
