package app.di2;

import app.analytics.SafeRsaEncryptor;
import app.profile.ProfileApi;
import R.LoginViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateSecureLoginViewModelFactory implements Factory<LoginViewModelFactory> {
  public static LoginViewModelFactory create(ViewModelFactory instance, ProfileApi userRepository,
      SafeRsaEncryptor safeRsaEncryptor) {
    // Builds R.LoginViewModelFactory, a distinct type from the app.di.login one;
    // this variant takes no NotificationApi.
    return Preconditions.checkNotNullFromProvides(instance.createSecureLoginViewModel(userRepository, safeRsaEncryptor));
  }
}
