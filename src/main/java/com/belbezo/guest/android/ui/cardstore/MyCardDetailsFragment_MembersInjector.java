package com.belbezo.guest.android.ui.cardstore;

import analytics.AlertHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class MyCardDetailsFragment_MembersInjector implements MembersInjector<MyCardDetailsFragment> {
  public static void injectViewModelFactory(MyCardDetailsFragment instance,
      AlertHelper viewModelFactory) {
    // Writes alerts directly, so the field must be at least package-visible.
    instance.alerts = viewModelFactory;
  }
}
