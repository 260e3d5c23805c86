/*
 * Holds one static helper that stores the given DialogHelper into a CardDetailFragment's alerts
 * field, replacing any earlier value.
 */
package com.belbezo.guest.android.ui.cardstore;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class CardStoreMembersInjector implements MembersInjector<CardDetailFragment> {
  public static void injectViewModelFactory(CardDetailFragment instance,
      DialogHelper viewModelFactory) {
    instance.alerts = viewModelFactory;
  }
}
