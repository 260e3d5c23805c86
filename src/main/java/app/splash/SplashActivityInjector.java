/*
 * Hilt entry point installed in the activity component; casting that component to this interface
 * and calling inject fills the splash activity's injected members.
 */
package app.splash;

import com.belbezo.guest.android.ui.splash.SplashActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
@OriginatingElement(
   topLevelClass = SplashActivity.class
)
public interface SplashActivityInjector {
   void inject(SplashActivity activity);
}
