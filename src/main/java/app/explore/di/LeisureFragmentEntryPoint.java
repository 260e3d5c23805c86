/*
 * Declares the fragment-scoped Hilt entry point, installed in FragmentComponent, that fills a
 * LeisureFragment's injected fields.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.LeisureFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = LeisureFragment.class
)
@GeneratedEntryPoint
public interface LeisureFragmentEntryPoint {
    void inject(LeisureFragment fragment);
}
