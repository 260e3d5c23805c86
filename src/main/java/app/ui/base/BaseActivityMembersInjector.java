package app.ui.base;

import app.analytics.DialogHelper;

import dagger.MembersInjector;

/**
 * Each method writes a field directly, so dialogHelper and notificationViewModelFactory must stay
 * non-private under these names.
 */
public abstract class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
    public static void injectDialogHelper(BaseActivity baseactivity, DialogHelper dialoghelper) {
        baseactivity.dialogHelper = dialoghelper;
    }

    public static void injectNotificationViewModelFactory(BaseActivity baseactivity, NotificationViewModelFactory notificationviewmodelfactory) {
        baseactivity.notificationViewModelFactory = notificationviewmodelfactory;
    }
}
