/*
 * Hilt entry point for the fragment component; the generated component is cast to this interface
 * and inject fills the login-options fragment's injected members.
 */
package app.fingerprint;

import com.belbezo.guest.android.ui.onboarding.PrefLoginOptionsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
@OriginatingElement(
   topLevelClass = PrefLoginOptionsFragment.class
)
public interface PrefLoginOptionsFragmentInjector {
   void inject(PrefLoginOptionsFragment fragment);
}
