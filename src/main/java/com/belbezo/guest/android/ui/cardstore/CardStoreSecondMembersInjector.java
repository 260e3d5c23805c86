/*
 * Holds one static helper that writes the given DialogHelper into a MyCardsFragment's alerts
 * field, replacing any earlier value.
 */
package com.belbezo.guest.android.ui.cardstore;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class CardStoreSecondMembersInjector implements MembersInjector<MyCardsFragment> {
  public static void injectViewModelFactory(MyCardsFragment instance,
      DialogHelper viewModelFactory) {
    instance.alerts = viewModelFactory;
  }
}
