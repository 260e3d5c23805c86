/*
 * Hilt entry point in the fragment component that exposes one inject method for the members of a
 * PaymentCardsFragment.
 */
package com.belbezo.guest.android.ui.cardstore;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PaymentCardsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PaymentCardsFragmentEntryPoint {
  void inject(PaymentCardsFragment paymentCardsFragment);
}
