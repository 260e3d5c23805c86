/*
 * Static helper that writes the given DialogHelper into a MyCardApplicationFragment's alerts
 * field, overwriting whatever it held.
 */
package com.belbezo.guest.android.ui.cardstore;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

@SuppressWarnings("all")
public abstract class MyCardApplicationFragment_MembersInjector implements MembersInjector<MyCardApplicationFragment> {
  public static void injectViewModelFactory(MyCardApplicationFragment instance,
      DialogHelper viewModelFactory) {
    instance.alerts = viewModelFactory;
  }
}
