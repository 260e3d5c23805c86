/*
 * Offers a static setter that stores the given DialogHelper in a ForgotPinFragment's alerts field,
 * replacing any earlier value.
 */
package R;

import com.belbezo.guest.android.ui.forgot.ForgotPinFragment;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

public abstract class ForgotPinFragmentInjector implements MembersInjector<ForgotPinFragment> {

	public static void injectForgotPinFragmentDependency(ForgotPinFragment target,
			DialogHelper alerts) {
		target.alerts = alerts;
	}
}
