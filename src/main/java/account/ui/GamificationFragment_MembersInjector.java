/*
 * Holds one static helper that assigns the DialogHelper passed as viewModelFactory to the given
 * fragment's alerts field.
 */
package account.ui;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.myaccount.GamificationFragment;

import dagger.MembersInjector;

public abstract class GamificationFragment_MembersInjector implements MembersInjector<GamificationFragment> {

  public static void injectViewModelFactory(GamificationFragment instance,
      DialogHelper viewModelFactory) {
    instance.alerts = viewModelFactory;
  }
}
