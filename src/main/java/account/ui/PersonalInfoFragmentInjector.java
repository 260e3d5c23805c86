/*
 * Static setter that writes a DialogHelper into a PersonalInfoFragment's alerts field, replacing
 * any earlier value.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.PersonalInfoFragment;

import dagger.MembersInjector;

public abstract class PersonalInfoFragmentInjector implements MembersInjector<PersonalInfoFragment> {


    public static void injectDependency(PersonalInfoFragment personalInfoFragment,
        DialogHelper alerts) {
        personalInfoFragment.alerts = alerts;
    }
}
