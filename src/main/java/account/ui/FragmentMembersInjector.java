/*
 * Static setter that assigns a MyAccountViewModelFactory to a PhoneNumberDialogFragment's
 * viewModelFactory field, overwriting any earlier value.
 */
package account.ui;

import dagger.MembersInjector;

public abstract class FragmentMembersInjector implements MembersInjector<PhoneNumberDialogFragment> {


    public static void injectDependency(PhoneNumberDialogFragment phoneNumberDialogFragment,
        MyAccountViewModelFactory viewModelFactory) {
        phoneNumberDialogFragment.viewModelFactory = viewModelFactory;
    }
}
