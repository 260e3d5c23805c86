/*
 * Assigns a DialogHelper to the alerts field of a ProfileFragment; nothing else is set and the
 * last call wins.
 */
package app.hilt.profile;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.profile.ProfileFragment;

import dagger.MembersInjector;

public abstract class ProfileFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(ProfileFragment profile, DialogHelper alerts) {
        profile.alerts = alerts;
    }

}
