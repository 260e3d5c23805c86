/*
 * Holds one static setter that writes a DialogHelper straight into an
 * AccountLoginOptionsFragment's alerts field, replacing any earlier value; the class is abstract
 * and only holds the setter.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.AccountLoginOptionsFragment;

import dagger.MembersInjector;

public abstract class AccountLoginOptionsFragmentInjector implements MembersInjector<AccountLoginOptionsFragment> {


    public static void injectDependency(AccountLoginOptionsFragment accountLoginOptionsFragment,
        DialogHelper alerts) {
        accountLoginOptionsFragment.alerts = alerts;
    }
}
