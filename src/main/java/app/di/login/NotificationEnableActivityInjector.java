/*
 * Static setter that writes the given Me object directly into the me field of a
 * NotificationEnableActivity, replacing any earlier value.
 */
package app.di.login;

import com.belbezo.guest.android.data.model.common.Me;
import com.belbezo.guest.android.ui.login.NotificationEnableActivity;

import dagger.MembersInjector;

public abstract class NotificationEnableActivityInjector implements MembersInjector<NotificationEnableActivity> {
  public static void injectMe(NotificationEnableActivity instance, Me me) {
    instance.me = me;
  }
}
