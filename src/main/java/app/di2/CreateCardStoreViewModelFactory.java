/*
 * Produces a CardStoreViewModelFactory from a SessionApi and a CardStoreApi through
 * ViewModelFactory.createCardStoreViewModel.
 */
package app.di2;

import app.cardstore.CardStoreApi;
import app.hobby.SessionApi;

import com.belbezo.guest.android.ui.cardstore.CardStoreViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateCardStoreViewModelFactory implements Factory<CardStoreViewModelFactory> {
  public static CardStoreViewModelFactory create(ViewModelFactory instance, SessionApi repository,
      CardStoreApi cardStoreRepository) {
    // The SessionApi, named repository here, goes first and the CardStoreApi second. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createCardStoreViewModel(repository, cardStoreRepository));
  }
}
