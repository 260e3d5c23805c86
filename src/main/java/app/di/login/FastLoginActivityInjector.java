/*
 * Static setters for FastLoginActivity: injectLoginPresenter puts the LoginViewModelFactory into
 * the factory field, and injectMe puts the Me object into the me field.
 */
package app.di.login;

import com.belbezo.guest.android.data.model.common.Me;
import com.belbezo.guest.android.ui.login.FastLoginActivity;

import dagger.MembersInjector;

public abstract class FastLoginActivityInjector implements MembersInjector<FastLoginActivity> {
  public static void injectLoginPresenter(FastLoginActivity instance,
      LoginViewModelFactory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectMe(FastLoginActivity instance, Me me) {
    instance.me = me;
  }
}
