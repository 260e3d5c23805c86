package app.ui.base;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

/**
 * Each method writes a field directly, so alerts and baseFactory must stay
 * non-private under these names.
 */
public abstract class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    public static void injectDialogHelper(BaseActivity baseactivity, DialogHelper dialoghelper) {
        baseactivity.alerts = dialoghelper;
    }

    public static void injectNotificationViewModelFactory(BaseActivity baseactivity, NotificationViewModelFactory notificationviewmodelfactory) {
        baseactivity.baseFactory = notificationviewmodelfactory;
    }
}
