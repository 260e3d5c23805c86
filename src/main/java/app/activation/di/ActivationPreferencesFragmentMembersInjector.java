/*
 * Hands a DialogHelper to an ActivationPreferencesFragment.
 */
package app.activation.di;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.activation.ActivationPreferencesFragment;

import dagger.MembersInjector;

public abstract class ActivationPreferencesFragmentMembersInjector implements MembersInjector<ActivationPreferencesFragment> {
    /**
     * Writes the alerts field directly, so that field must stay accessible from this package under
     * that name.
     */
    public static void injectNavigator(ActivationPreferencesFragment activationpreferencesfragment, DialogHelper dialoghelper) {
        activationpreferencesfragment.alerts = dialoghelper;
    }
}
