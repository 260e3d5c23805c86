/*
 * Hilt entry point in the fragment component whose inject method fills a
 * FingerprintDialogFragment's members, as HiltDialogFragment.injectIfNeeded calls it.
 */
package app.fingerprint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FingerprintDialogFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface HiltDialogFragmentInjector {
    void inject(FingerprintDialogFragment fragment);
}
