/*
 * Static helper that writes the given DialogHelper into a MyCardDetailsFragment's alerts field,
 * overwriting whatever it held.
 */
package com.belbezo.guest.android.ui.cardstore;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class MyCardDetailsFragment_MembersInjector implements MembersInjector<MyCardDetailsFragment> {
  public static void injectViewModelFactory(MyCardDetailsFragment instance,
      DialogHelper viewModelFactory) {
    instance.alerts = viewModelFactory;
  }
}
