/*
 * Static helper that writes the given DialogHelper into a PaymentCardsFragment's alerts field,
 * overwriting whatever it held.
 */
package com.belbezo.guest.android.ui.cardstore;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class PaymentCardsFragment_MembersInjector implements MembersInjector<PaymentCardsFragment> {
  public static void injectViewModelFactory(PaymentCardsFragment instance,
      DialogHelper viewModelFactory) {
    instance.alerts = viewModelFactory;
  }
}
