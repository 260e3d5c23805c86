/*
 * Exposes inject for FlyingFragment on FragmentComponent; FlyingFragmentBase.injectMembers casts
 * its component to this interface before calling it.
 */
package explore.flying.di;

import com.belbezo.guest.android.ui.explore.flying.FlyingFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FlyingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FlyingFragmentEntryPoint {
  void inject(FlyingFragment flyingFragment);
}
