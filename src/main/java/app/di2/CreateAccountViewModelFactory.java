/*
 * Produces a MyAccountViewModelFactory by passing five dependencies to the given ViewModelFactory
 * instance; the static create keeps no state, so the caller supplies every argument each time.
 */
package app.di2;

import account.ui.MyAccountViewModelFactory;
import app.analytics.SafeRsaEncryptor;
import app.cardstore.CardStoreApi;
import app.hobby.SessionApi;
import app.myaccount.MyAccountApi;
import app.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateAccountViewModelFactory implements Factory<MyAccountViewModelFactory> {
  public static MyAccountViewModelFactory create(ViewModelFactory instance,
      ProfileApi userRepository, SessionApi sessionRepository, CardStoreApi cardStoreRepository,
      MyAccountApi myAccountRepository, SafeRsaEncryptor safeRsaEncryptor) {
    // The arguments follow createAccountViewModel's parameter order: profile, session, card store,
    // my-account, then the encryptor. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createAccountViewModel(userRepository, sessionRepository, cardStoreRepository, myAccountRepository, safeRsaEncryptor));
  }
}
