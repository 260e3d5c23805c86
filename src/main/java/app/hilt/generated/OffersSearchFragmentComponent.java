/*
 * Declares the entry point that HiltOffersSearchFragmentBase casts its fragment component to
 * before injecting an OffersSearchFragment through the single method here.
 */
package app.hilt.generated;

import com.belbezo.guest.android.ui.offers.OffersSearchFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OffersSearchFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface OffersSearchFragmentComponent {
  void injectOffersSearchFragment(OffersSearchFragment offersSearchFragment);
}
