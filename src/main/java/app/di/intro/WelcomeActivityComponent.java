/*
 * Hilt entry point installed in the activity component, exposing member injection for a
 * WelcomeActivity once its component is cast to this type.
 */
package app.di.intro;

import com.belbezo.guest.android.ui.intro.WelcomeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WelcomeActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface WelcomeActivityComponent {
  void injectWelcomeActivity(WelcomeActivity activity);
}
