/*
 * Hilt entry point installed in the activity component. Casting the activity's component to this
 * type gives member injection for a NotificationEnableActivity.
 */
package app.di.login;

import com.belbezo.guest.android.ui.login.NotificationEnableActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NotificationEnableActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface NotificationEnableActivityComponent {
  void injectNotificationEnableActivity(NotificationEnableActivity notificationEnableActivity);
}
