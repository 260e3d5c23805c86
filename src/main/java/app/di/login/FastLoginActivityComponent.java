/*
 * Hilt entry point installed in the activity component. An activity's component cast to it injects
 * the members of a FastLoginActivity.
 */
package app.di.login;

import com.belbezo.guest.android.ui.login.FastLoginActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FastLoginActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface FastLoginActivityComponent {
  void injectFastLoginActivity(FastLoginActivity fastLoginActivity);
}
