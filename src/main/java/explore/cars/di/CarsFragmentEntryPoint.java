/*
 * Declares the single method that FragmentComponent exposes for CarsFragment; CarsFragmentBase
 * casts its component to this interface and calls inject once.
 */
package explore.cars.di;

import com.belbezo.guest.android.ui.explore.cars.CarsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CarsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CarsFragmentEntryPoint {
  void inject(CarsFragment carsFragment);
}
