package app.di2;

import app.analytics.SafeRsaEncryptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideRsaEncryptorFactory implements Factory<SafeRsaEncryptor> {
  public static SafeRsaEncryptor create(CommonModule commonModule) {
    // provideRsaEncryptor yields SafeRsaEncryptor, taken by the activation, secure login,
    // notification login and account view models.
    return Preconditions.checkNotNullFromProvides(commonModule.provideRsaEncryptor());
  }
}
