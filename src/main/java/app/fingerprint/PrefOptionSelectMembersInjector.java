/*
 * Static setter that stores the given MyAccountViewModelFactory in a PrefOptionSelectFragment's
 * myAccountViewModelFactory field, replacing any earlier value.
 */
package app.fingerprint;

import account.ui.MyAccountViewModelFactory;

import com.belbezo.guest.android.ui.onboarding.PrefOptionSelectFragment;

import dagger.MembersInjector;

public abstract class PrefOptionSelectMembersInjector implements MembersInjector {
    public PrefOptionSelectMembersInjector() {
        super();
    }

    public static void injectViewModelFactory(PrefOptionSelectFragment fragment, MyAccountViewModelFactory factory) {
        fragment.myAccountViewModelFactory = factory;
    }
}
