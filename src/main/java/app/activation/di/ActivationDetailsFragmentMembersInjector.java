/*
 * Supplies a DialogHelper to an ActivationDetailsFragment by assigning it straight to the
 * fragment's alerts field, which therefore must remain accessible from here.
 */
package app.activation.di;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.activation.ActivationDetailsFragment;

import dagger.MembersInjector;

public abstract class ActivationDetailsFragmentMembersInjector implements MembersInjector<ActivationDetailsFragment> {
    public static void injectNavigator(ActivationDetailsFragment activationdetailsfragment, DialogHelper dialoghelper) {
        activationdetailsfragment.alerts = dialoghelper;
    }
}
