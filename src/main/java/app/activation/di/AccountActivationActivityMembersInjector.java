/*
 * Sets the activation view model factory on an AccountActivationActivity by writing its field
 * directly.
 */
package app.activation.di;

import com.belbezo.guest.android.ui.activation.AccountActivationActivity;

import dagger.MembersInjector;

public abstract class AccountActivationActivityMembersInjector implements MembersInjector<AccountActivationActivity> {
    /**
     * activationViewModelFactory must stay accessible from this package, and the factory passed in
     * is assigned without checks.
     */
    public static void injectViewModelFactory(AccountActivationActivity accountactivationactivity, ActivationViewModelFactory activationviewmodelfactory) {
        accountactivationactivity.activationViewModelFactory = activationviewmodelfactory;
    }
}
