/*
 * Static member-injection helper for RedeemFragment; the DialogHelper passed as preferences is
 * stored in the fragment's alerts field.
 */
package app.dialcode.picker;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.common.RedeemFragment;

import dagger.MembersInjector;

// Field injection helper for RedeemFragment
public abstract class RedeemFragmentInjector implements MembersInjector {

    public static void injectPreferences(RedeemFragment fragment, DialogHelper preferences) {
        fragment.alerts = preferences;
    }

}
