/*
 * Hilt entry point in the fragment component; HiltPrefOptionSelectFragment.injectIfNeeded passes a
 * PrefOptionSelectFragment to inject so that its injected members get filled.
 */
package app.fingerprint;

import com.belbezo.guest.android.ui.onboarding.PrefOptionSelectFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrefOptionSelectFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface PrefOptionSelectInjector {
    void inject(PrefOptionSelectFragment fragment);
}
