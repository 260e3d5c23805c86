/*
 * Declares the Hilt entry point, installed in FragmentComponent, through which a
 * PointTransferFragment has its injected fields filled.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.PointTransferFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = PointTransferFragment.class
)
@GeneratedEntryPoint
public interface PointTransferFragmentEntryPoint {
    void inject(PointTransferFragment fragment);
}
