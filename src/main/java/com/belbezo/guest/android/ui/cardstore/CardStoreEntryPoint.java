/*
 * Hilt entry point installed in the fragment component, giving the generated component an inject
 * method that fills a CardDetailFragment's members.
 */
package com.belbezo.guest.android.ui.cardstore;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CardDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CardStoreEntryPoint {
  void inject(CardDetailFragment cardDetailFragment);
}
