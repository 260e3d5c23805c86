/*
 * Declares the entry point installed in the fragment component for ActivationPreferencesFragment;
 * HiltActivationPreferencesFragmentBase casts its component to this interface and calls inject at
 * most once per fragment instance.
 */
package app.activation.di;

import com.belbezo.guest.android.ui.activation.ActivationPreferencesFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects the members of {@link ActivationPreferencesFragment}.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = ActivationPreferencesFragment.class
)
@GeneratedEntryPoint
public interface ActivationPreferencesFragmentInjector {
    void inject(ActivationPreferencesFragment fragment);
}
