/*
 * Produces an ActivationViewModelFactory from ActivationRepository plus the card store,
 * my-account, session and profile APIs and the RSA encryptor, all handed to
 * ViewModelFactory.createActivationViewModel.
 */
package app.di2;

import app.activation.ActivationRepository;
import app.activation.di.ActivationViewModelFactory;
import app.analytics.SafeRsaEncryptor;
import app.cardstore.CardStoreApi;
import app.hobby.SessionApi;
import app.myaccount.MyAccountApi;
import app.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateActivationViewModelFactory implements Factory<ActivationViewModelFactory> {
  public static ActivationViewModelFactory create(ViewModelFactory instance,
      ActivationRepository repository, CardStoreApi cardStoreRepository,
      MyAccountApi myAccountRepository, SessionApi sessionRepository, ProfileApi userRepository,
      SafeRsaEncryptor safeRsaEncryptor) {
    // The order differs from CreateAccountViewModelFactory: the repository comes first, and the
    // profile API comes after the session API. Swapping two arguments of different types would not
    // compile. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createActivationViewModel(repository, cardStoreRepository, myAccountRepository, sessionRepository, userRepository, safeRsaEncryptor));
  }
}
