/*
 * Static setter for HomeSubFragment: injectCardStore assigns the given CardStoreViewModelFactory
 * directly to the fragment's factory field, so that field must stay visible here.
 */
package app.di.fragments;

import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory;
import com.belbezo.guest.android.ui.home.HomeSubFragment;

import dagger.MembersInjector;

public abstract class HomeSubFragmentInjector implements MembersInjector<HomeSubFragment> {
  public static void injectCardStore(HomeSubFragment instance, CardStoreViewModelFactory cardStoreFactory) {
    instance.factory = cardStoreFactory;
  }
}
