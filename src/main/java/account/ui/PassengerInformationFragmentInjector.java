/*
 * Two static setters fill a PassengerInformationFragment: one stores a DialogHelper in alerts, the
 * other a MyAccountViewModelFactory in viewModelFactory. Each writes only its own field, so their
 * order does not matter.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.PassengerInformationFragment;

import dagger.MembersInjector;

public abstract class PassengerInformationFragmentInjector implements MembersInjector<PassengerInformationFragment> {


    public static void injectDependency(PassengerInformationFragment passengerInformationFragment,
        DialogHelper alerts) {
        passengerInformationFragment.alerts = alerts;
    }

    public static void injectDependencyProvider(PassengerInformationFragment passengerInformationFragment,
        MyAccountViewModelFactory viewModelFactory) {
        passengerInformationFragment.viewModelFactory = viewModelFactory;
    }
}
