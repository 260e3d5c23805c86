/*
 * Declares the fragment-scoped Hilt entry point, installed in FragmentComponent, that fills a
 * HolidaysFragment's injected fields.
 */
package app.explore.di;

import com.belbezo.guest.android.ui.explore.HolidaysFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
        topLevelClass = HolidaysFragment.class
)
@GeneratedEntryPoint
public interface HolidaysFragmentEntryPoint {
    void inject(HolidaysFragment fragment);
}
