/*
 * Holds two static helpers, each writing one dependency into a ProfileContactFragment: the
 * DialogHelper passed as viewModelFactory goes to alerts, and the MyAccountViewModelFactory passed
 * as analyticsTracker goes to myAccountViewModelFactory.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.ProfileContactFragment;

import dagger.MembersInjector;

public abstract class ProfileContactFragment_MembersInjector implements MembersInjector<ProfileContactFragment> {

  public static void injectViewModelFactory(ProfileContactFragment instance,
      DialogHelper viewModelFactory) {
    instance.alerts = viewModelFactory;
  }

  public static void injectAnalyticsTracker(ProfileContactFragment instance,
      MyAccountViewModelFactory analyticsTracker) {
    instance.myAccountViewModelFactory = analyticsTracker;
  }
}
