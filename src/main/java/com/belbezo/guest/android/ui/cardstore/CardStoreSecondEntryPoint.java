/*
 * Hilt entry point installed in the fragment component, giving the generated component an inject
 * method for a MyCardsFragment's members.
 */
package com.belbezo.guest.android.ui.cardstore;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyCardsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CardStoreSecondEntryPoint {
  void inject(MyCardsFragment myCardsFragment);
}
