/*
 * Hilt entry point installed in the activity component rather than a fragment component; inject
 * fills the injected members of a PreferencesActivity.
 */
package app.fingerprint;

import com.belbezo.guest.android.ui.onboarding.PreferencesActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PreferencesActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface PreferencesActivityInjector {
    void inject(PreferencesActivity activity);
}
