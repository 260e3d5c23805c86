/*
 * Hilt entry point in the fragment component; HiltPrefMyCardsFragment.injectIfNeeded passes a
 * PrefMyCardsFragment to inject, which fills its injected members.
 */
package app.fingerprint;

import com.belbezo.guest.android.ui.onboarding.PrefMyCardsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrefMyCardsFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface PrefMyCardsInjector {
    void inject(PrefMyCardsFragment fragment);
}
