/*
 * Hilt entry point installed in the activity component. An activity component cast to this type
 * can inject the members of a OneTimePasswordActivity.
 */
package app.di.login;

import com.belbezo.guest.android.ui.login.OneTimePasswordActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OneTimePasswordActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface OneTimePasswordActivityComponent {
  void injectOneTimePasswordActivity(OneTimePasswordActivity oneTimePasswordActivity);
}
