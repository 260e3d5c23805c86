/*
 * Static setter that writes the given DialogHelper straight into the fragment's alerts field;
 * nothing is checked, so null is stored as is.
 */
package app.fingerprint;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.onboarding.PrefLoginOptionsFragment;

import dagger.MembersInjector;

public abstract class PrefLoginOptionsFragmentMembersInjector implements MembersInjector<PrefLoginOptionsFragment> {
   public static void injectDependency(PrefLoginOptionsFragment fragment, DialogHelper alerts) {
      fragment.alerts = alerts;
   }
}
