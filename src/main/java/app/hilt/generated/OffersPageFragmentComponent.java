/*
 * Declares an entry point installed in FragmentComponent whose single method injects the members
 * of an OffersPageFragment, and records that fragment as the originating class.
 */
package app.hilt.generated;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = com.belbezo.guest.android.ui.offers.OffersPageFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface OffersPageFragmentComponent {
  void injectOffersPageFragment(
      com.belbezo.guest.android.ui.offers.OffersPageFragment offersPageFragment);
}
