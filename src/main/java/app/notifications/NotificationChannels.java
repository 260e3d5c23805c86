/*
 * Wraps construction of a NotificationChannel from an id, display name and importance level.
 */
package app.notifications;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
