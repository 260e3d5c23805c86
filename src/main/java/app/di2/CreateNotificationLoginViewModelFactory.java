/*
 * Produces app.di.login.LoginViewModelFactory from the profile and notification APIs and the RSA
 * encryptor through ViewModelFactory.createNotificationLoginViewModel.
 */
package app.di2;

import app.analytics.SafeRsaEncryptor;
import app.di.login.LoginViewModelFactory;
import app.notification.NotificationApi;
import app.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateNotificationLoginViewModelFactory implements Factory<LoginViewModelFactory> {
  public static LoginViewModelFactory create(ViewModelFactory instance, ProfileApi userRepository,
      NotificationApi notificationRepository, SafeRsaEncryptor safeRsaEncryptor) {
    // The arguments go in the order profile, notification, then encryptor, as
    // createNotificationLoginViewModel expects. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createNotificationLoginViewModel(userRepository, notificationRepository, safeRsaEncryptor));
  }
}
