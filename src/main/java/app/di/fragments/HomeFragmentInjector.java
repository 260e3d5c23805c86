/*
 * Static setter for HomeFragment members: injectHomePresenter writes the given DialogHelper
 * directly into the fragment's dialogHelper field, replacing any earlier value.
 */
package app.di.fragments;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.home.HomeFragment;

import dagger.MembersInjector;

public abstract class HomeFragmentInjector implements MembersInjector<HomeFragment> {
  public static void injectHomePresenter(HomeFragment instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
