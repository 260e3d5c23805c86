/*
 * Two static setters fill a ProfileAddressFragment: one stores a DialogHelper in alerts, the other
 * a MyAccountViewModelFactory in myAccountViewModelFactory. Each writes only its own field, so
 * either may run first.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.ProfileAddressFragment;

import dagger.MembersInjector;

public abstract class ProfileAddressFragmentInjector implements MembersInjector<ProfileAddressFragment> {


    public static void injectDependency(ProfileAddressFragment profileAddressFragment,
        DialogHelper alerts) {
        profileAddressFragment.alerts = alerts;
    }


    public static void injectViewModelFactory(ProfileAddressFragment profileAddressFragment,
        MyAccountViewModelFactory myAccountViewModelFactory) {
        profileAddressFragment.myAccountViewModelFactory = myAccountViewModelFactory;
    }
}
