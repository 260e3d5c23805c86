/*
 * Static setters for OneTimePasswordActivity: injectLoginPresenter stores the
 * LoginViewModelFactory in factory and injectMe stores Me in me. Both are plain field writes.
 */
package app.di.login;

import com.belbezo.guest.android.data.model.common.Me;
import com.belbezo.guest.android.ui.login.OneTimePasswordActivity;

import dagger.MembersInjector;

public abstract class OneTimePasswordActivityInjector implements MembersInjector<OneTimePasswordActivity> {
  public static void injectLoginPresenter(OneTimePasswordActivity instance,
      LoginViewModelFactory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectMe(OneTimePasswordActivity instance, Me me) {
    instance.me = me;
  }
}
