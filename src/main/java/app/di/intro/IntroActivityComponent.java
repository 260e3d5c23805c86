/*
 * Hilt entry point installed in the activity component. An activity's component cast to it can
 * inject the members of an IntroActivity.
 */
package app.di.intro;

import com.belbezo.guest.android.ui.intro.IntroActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IntroActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface IntroActivityComponent {
  void injectIntroActivity(IntroActivity activity);
}
