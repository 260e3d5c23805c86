package com.belbezo.guest.android.ui.cardstore;

import analytics.AlertHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class CardStoreSecondMembersInjector implements MembersInjector<MyCardsFragment> {
  public static void injectViewModelFactory(MyCardsFragment instance,
      AlertHelper viewModelFactory) {
    // Writes MyCardsFragment's alerts field directly, so it needs package visibility or wider.
    instance.alerts = viewModelFactory;
  }
}
