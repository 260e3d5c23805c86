package com.belbezo.guest.android.ui.cardstore;

import analytics.AlertHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class MyCardApplicationFragment_MembersInjector implements MembersInjector<MyCardApplicationFragment> {
  public static void injectViewModelFactory(MyCardApplicationFragment instance,
      AlertHelper viewModelFactory) {
    // Assigns the field directly, so alerts must not be private.
    instance.alerts = viewModelFactory;
  }
}
