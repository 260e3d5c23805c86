/*
 * Declares the fragment entry point that HiltOffersWishlistFragmentBase casts its component to,
 * with one method that injects an OffersWishlistFragment's fields on first attach.
 */
package app.hilt.generated;

import com.belbezo.guest.android.ui.offers.OffersWishlistFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OffersWishlistFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface OffersWishlistFragmentComponent {
  void injectOffersWishlistFragment(OffersWishlistFragment offersWishlistFragment);
}
