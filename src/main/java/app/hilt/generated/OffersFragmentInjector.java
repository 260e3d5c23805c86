package app.hilt.generated;

import com.belbezo.guest.android.ui.offers.HolidayPreferenceDialog;

import dagger.MembersInjector;

/**
 * Assigns offerFactory on HolidayPreferenceDialog, and the last value passed is kept.
 */
public abstract class OffersFragmentInjector implements MembersInjector {

    public static void injectFilter(HolidayPreferenceDialog offerDetail, HomeViewModelFactory offerFactory) {
        offerDetail.offerFactory = offerFactory;
    }

}
