/*
 * Declares the Hilt entry point, installed in FragmentComponent, through which a LoungeSpaFragment
 * has its injected fields filled.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.LoungeSpaFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = LoungeSpaFragment.class
)
@GeneratedEntryPoint
public interface LoungeSpaFragmentEntryPoint {
    void inject(LoungeSpaFragment fragment);
}
