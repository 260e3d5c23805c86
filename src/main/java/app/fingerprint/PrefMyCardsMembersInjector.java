/*
 * Static setter that stores the supplied DialogHelper in a PrefMyCardsFragment's alerts field,
 * replacing whatever value the field held.
 */
package app.fingerprint;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.onboarding.PrefMyCardsFragment;

import dagger.MembersInjector;

public abstract class PrefMyCardsMembersInjector implements MembersInjector {
    public PrefMyCardsMembersInjector() {
        super();
    }

    public static void injectViewModelFactory(PrefMyCardsFragment fragment, DialogHelper alerts) {
        fragment.alerts = alerts;
    }
}
