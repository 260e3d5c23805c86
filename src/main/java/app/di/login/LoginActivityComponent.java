/*
 * Hilt entry point installed in the activity component. A component cast to it can inject the
 * members of a LoginActivity.
 */
package app.di.login;

import com.belbezo.guest.android.ui.login.LoginActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface LoginActivityComponent {
  void injectLoginActivity(LoginActivity loginActivity);
}
