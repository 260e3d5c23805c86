/*
 * Offers a static setter that puts the given LoginViewModelFactory into a ResetPasswordActivity's
 * factory field, overwriting it.
 */
package R;

import com.belbezo.guest.android.ui.forgot.ResetPasswordActivity;

import dagger.MembersInjector;

public abstract class ResetPasswordActivityInjector implements MembersInjector<ResetPasswordActivity> {

	public static void injectResetPasswordDependency(ResetPasswordActivity target,
			LoginViewModelFactory factory) {
		target.factory = factory;
	}
}
