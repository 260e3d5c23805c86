/*
 * One static setter that stores the given DialogHelper in a NotificationFragment's alerts field,
 * overwriting any earlier value.
 */
package app.notifications2;

import app.analytics.DialogHelper;

import com.belbezo.guest.android.ui.notification.NotificationFragment;

import dagger.MembersInjector;

public abstract class NotificationFragmentInjector implements MembersInjector {

    public static void injectViewModelFactory(NotificationFragment notification, DialogHelper alerts) {
        notification.alerts = alerts;
    }

}
