/*
 * Provides a static setter that stores the given LoginViewModelFactory in the target
 * ForgotPasswordActivity's factory field, overwriting any earlier value.
 */
package R;

import com.belbezo.guest.android.ui.forgot.ForgotPasswordActivity;

import dagger.MembersInjector;

public abstract class ForgotPasswordActivityInjector implements MembersInjector<ForgotPasswordActivity> {

	public static void injectForgotPasswordDependency(ForgotPasswordActivity target,
			LoginViewModelFactory viewModelFactory) {
		target.factory = viewModelFactory;
	}
}
