/*
 * Declares the fragment-scoped entry point that HiltOffersMapFragmentBase casts its component to,
 * with one method that fills an OffersMapFragment's injected fields.
 */
package app.hilt.generated;

import com.belbezo.guest.android.ui.offers.OffersMapFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OffersMapFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface OffersMapFragmentComponent {
  void injectOffersMapFragment(OffersMapFragment offersMapFragment);
}
