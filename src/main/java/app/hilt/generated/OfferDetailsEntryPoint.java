/*
 * Declares the one injection method the fragment-scoped Hilt component implements for
 * OfferDetailsFragment; OfferDetailsHiltBase casts its component to this type and calls it on
 * attach.
 */
package app.hilt.generated;

import com.belbezo.guest.android.ui.offers.OfferDetailsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = OfferDetailsFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface OfferDetailsEntryPoint {
    void injectOfferDetails(OfferDetailsFragment fragment);
}
