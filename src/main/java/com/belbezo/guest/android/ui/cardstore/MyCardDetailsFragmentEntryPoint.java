/*
 * Declares the inject method that HiltMyCardDetailsFragment calls on its generated fragment
 * component to fill a MyCardDetailsFragment's members.
 */
package com.belbezo.guest.android.ui.cardstore;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyCardDetailsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyCardDetailsFragmentEntryPoint {
  void inject(MyCardDetailsFragment myCardDetailsFragment);
}
