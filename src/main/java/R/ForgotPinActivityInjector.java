/*
 * Offers a static setter that puts the given LoginViewModelFactory into a ForgotPinActivity's
 * factory field, replacing any earlier value.
 */
package R;

import com.belbezo.guest.android.ui.forgot.ForgotPinActivity;

import dagger.MembersInjector;

public abstract class ForgotPinActivityInjector implements MembersInjector<ForgotPinActivity> {

	public static void injectForgotPinActivityDependency(ForgotPinActivity target,
			LoginViewModelFactory viewModelFactory) {
		target.factory = viewModelFactory;
	}
}
