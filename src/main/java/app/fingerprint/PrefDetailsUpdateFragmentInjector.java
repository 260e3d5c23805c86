/*
 * Hilt entry point installed in the fragment component: casting that component to this interface
 * and calling inject fills the fragment's injected members.
 */
package app.fingerprint;

import com.belbezo.guest.android.ui.onboarding.PrefDetailsUpdateFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
@OriginatingElement(
   topLevelClass = PrefDetailsUpdateFragment.class
)
public interface PrefDetailsUpdateFragmentInjector {
   void inject(PrefDetailsUpdateFragment fragment);
}
