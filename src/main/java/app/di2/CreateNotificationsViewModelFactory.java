/*
 * Produces app.ui.base.NotificationViewModelFactory from a NotificationApi and a ProfileApi
 * through ViewModelFactory.createNotificationsViewModel.
 */
package app.di2;

import app.notification.NotificationApi;
import app.profile.ProfileApi;
import app.ui.base.NotificationViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CreateNotificationsViewModelFactory implements Factory<NotificationViewModelFactory> {
  public static NotificationViewModelFactory create(ViewModelFactory instance,
      NotificationApi notificationRepository, ProfileApi userRepository) {
    // This type is separate from the app.notifications2 type of the same simple name that
    // CreateNotificationCenterViewModelFactory returns. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createNotificationsViewModel(notificationRepository, userRepository));
  }
}
