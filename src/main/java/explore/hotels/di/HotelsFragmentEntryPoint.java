/*
 * Makes inject for HotelsFragment available on FragmentComponent; HotelsFragmentBase casts its
 * component to this type and calls inject once.
 */
package explore.hotels.di;

import com.belbezo.guest.android.ui.explore.hotels.HotelsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HotelsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HotelsFragmentEntryPoint {
  void inject(HotelsFragment hotelsFragment);
}
