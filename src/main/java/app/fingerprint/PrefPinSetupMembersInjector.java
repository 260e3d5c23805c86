/*
 * Static setter that assigns the supplied DialogHelper to a PrefPinSetupFragment's alerts field,
 * overwriting any previous value.
 */
package app.fingerprint;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.onboarding.PrefPinSetupFragment;

import dagger.MembersInjector;

public abstract class PrefPinSetupMembersInjector implements MembersInjector {
    public PrefPinSetupMembersInjector() {
        super();
    }

    public static void injectViewModelFactory(PrefPinSetupFragment fragment, DialogHelper alerts) {
        fragment.alerts = alerts;
    }
}
