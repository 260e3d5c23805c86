/*
 * Declares the fragment-level entry point installed in the fragment component;
 * HiltActivationDetailsFragmentBase casts its component to this type and calls inject once per
 * fragment instance.
 */
package app.activation.di;

import com.belbezo.guest.android.ui.activation.ActivationDetailsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects the members of {@link ActivationDetailsFragment}.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = ActivationDetailsFragment.class
)
@GeneratedEntryPoint
public interface ActivationDetailsFragmentInjector {
    void inject(ActivationDetailsFragment fragment);
}
