/*
 * Offers a static setter that stores the given DialogHelper in a PinSetupFragment's alerts field,
 * replacing any earlier value.
 */
package R;

import com.belbezo.guest.android.ui.forgot.PinSetupFragment;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

public abstract class PinSetupFragmentInjector implements MembersInjector<PinSetupFragment> {

	public static void injectPinSetupFragmentDependency(PinSetupFragment target,
			DialogHelper alerts) {
		target.alerts = alerts;
	}
}
