/*
 * Static setter that writes the given DialogHelper straight into the fragment's alerts field, with
 * no lookup or null check.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.GuestPayFragment;

import app.analytics.DialogHelper;
import dagger.MembersInjector;

public abstract class GuestPayFragmentMembersInjector implements MembersInjector<GuestPayFragment> {
  public static void injectAlerts(GuestPayFragment instance, DialogHelper alerts) {
    instance.alerts = alerts;
  }
}
