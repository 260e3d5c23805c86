/*
 * Adds inject for HotelsSpendMilesFragment to FragmentComponent; HotelsScreenBase.injectMembers
 * casts its component to this interface and calls inject at most once per fragment instance.
 */
package explore.hotels.di;

import com.belbezo.guest.android.ui.explore.hotels.HotelsSpendMilesFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HotelsSpendMilesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface HotelsScreenEntryPoint {
  void inject(HotelsSpendMilesFragment hotelsSpendMilesFragment);
}
