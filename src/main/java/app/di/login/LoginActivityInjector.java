/*
 * Static setters for LoginActivity fields: the LoginViewModelFactory goes into factory and the Me
 * object into me. Each call overwrites the field.
 */
package app.di.login;

import com.belbezo.guest.android.data.model.common.Me;
import com.belbezo.guest.android.ui.login.LoginActivity;

import dagger.MembersInjector;

public abstract class LoginActivityInjector implements MembersInjector<LoginActivity> {
  public static void injectLoginPresenter(LoginActivity instance,
      LoginViewModelFactory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  public static void injectMe(LoginActivity instance, Me me) {
    instance.me = me;
  }
}
