/*
 * Static setter that writes the given DialogHelper straight into the fragment's alerts field, with
 * no lookup or null check.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.BuyMilesFragment;

import app.analytics.DialogHelper;
import dagger.MembersInjector;

public abstract class BuyMilesFragmentMembersInjector implements MembersInjector<BuyMilesFragment> {
  public static void injectAlerts(BuyMilesFragment instance, DialogHelper alerts) {
    instance.alerts = alerts;
  }
}
