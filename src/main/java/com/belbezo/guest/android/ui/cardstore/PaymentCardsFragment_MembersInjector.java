package com.belbezo.guest.android.ui.cardstore;

import analytics.AlertHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class PaymentCardsFragment_MembersInjector implements MembersInjector<PaymentCardsFragment> {
  public static void injectViewModelFactory(PaymentCardsFragment instance,
      AlertHelper viewModelFactory) {
    // Writes alerts directly, so the field must not be private.
    instance.alerts = viewModelFactory;
  }
}
