/*
 * Declares the fragment-component member-injection method for OfferDetailFragment;
 * FragmentHiltBase casts its generated component to this interface.
 */
package app.chat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = OfferDetailFragment.class
)
public interface FragmentEntryPoint {
  void inject(OfferDetailFragment offerDetailFragment);
}
