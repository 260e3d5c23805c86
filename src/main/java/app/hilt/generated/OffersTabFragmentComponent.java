/*
 * Installs a fragment-scoped entry point whose single method injects the members of a
 * LatestOffersFragment, and records that fragment as its originating class.
 */
package app.hilt.generated;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = com.belbezo.guest.android.ui.offers.LatestOffersFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface OffersTabFragmentComponent {
  void injectOffersTabFragment(
      com.belbezo.guest.android.ui.offers.LatestOffersFragment latestOffersFragment);
}
