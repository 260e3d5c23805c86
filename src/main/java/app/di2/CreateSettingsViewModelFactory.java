/*
 * Produces an AccountViewModelFactory from a single SessionApi through
 * ViewModelFactory.createSettingsViewModel.
 */
package app.di2;

import app.fingerprint.AccountViewModelFactory;
import app.hobby.SessionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateSettingsViewModelFactory implements Factory<AccountViewModelFactory> {
  public static AccountViewModelFactory create(ViewModelFactory instance,
      SessionApi sessionRepository) {
    // The SessionApi comes from MeFactory. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createSettingsViewModel(sessionRepository));
  }
}
