/*
 * Hilt entry point installed in the fragment component; its inject method fills the injected
 * members of a PrefPinSetupFragment.
 */
package app.fingerprint;

import com.belbezo.guest.android.ui.onboarding.PrefPinSetupFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrefPinSetupFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface PrefPinSetupInjector {
    void inject(PrefPinSetupFragment fragment);
}
