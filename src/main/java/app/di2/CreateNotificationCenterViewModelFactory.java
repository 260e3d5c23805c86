/*
 * Produces app.notifications2.NotificationViewModelFactory from a NotificationApi and a ProfileApi
 * through ViewModelFactory.createNotificationCenterViewModel.
 */
package app.di2;

import app.notification.NotificationApi;
import app.notifications2.NotificationViewModelFactory;
import app.profile.ProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateNotificationCenterViewModelFactory implements Factory<NotificationViewModelFactory> {
  public static NotificationViewModelFactory create(ViewModelFactory instance,
      NotificationApi notificationRepository, ProfileApi userRepository) {
    // CreateNotificationsViewModelFactory takes the same arguments but returns the separate
    // app.ui.base type of the same name. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createNotificationCenterViewModel(notificationRepository, userRepository));
  }
}
