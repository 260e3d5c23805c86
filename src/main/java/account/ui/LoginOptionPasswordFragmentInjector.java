/*
 * Holds one static setter that writes a DialogHelper straight into a LoginOptionPasswordFragment's
 * alerts field, replacing any earlier value; the class is abstract and only holds the setter.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.LoginOptionPasswordFragment;

import dagger.MembersInjector;

public abstract class LoginOptionPasswordFragmentInjector implements MembersInjector<LoginOptionPasswordFragment> {


    public static void injectDependency(LoginOptionPasswordFragment loginOptionPasswordFragment,
        DialogHelper alerts) {
        loginOptionPasswordFragment.alerts = alerts;
    }
}
