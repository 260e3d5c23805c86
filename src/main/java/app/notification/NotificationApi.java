package app.notification;

import com.belbezo.guest.android.data.model.local_db.Notification;
import com.belbezo.guest.android.data.model.request.notificationTrack.NotificationTrackRequest;

import kotlin.coroutines.Continuation;

/**
 * API contract for notification operations.
 */
public interface NotificationApi {

    /**
     * Every method suspends; Java callers pass a Continuation and may receive the suspension
     * marker.
     */
    Object syncNotifications(Continuation continuation);

    Object fetchNotifications(Continuation continuation);

    Object fetchUnreadCount(Continuation continuation);

    Object fetchNotificationById(String id,
                                      Continuation continuation);

    Object saveNotification(Notification notification,
                                Continuation continuation);

    /**
     * removeNotification takes the whole Notification, while deleteNotification takes only its id.
     */
    Object removeNotification(Notification notification,
                                  Continuation continuation);

    Object deleteNotification(String id,
                                  Continuation continuation);

    Object clearNotifications(Continuation continuation);

    /**
     * currentTime is a boxed Double, so it can be null, unlike the primitive coordinates in
     * reportLocation.
     */
    Object updateNotificationStatus(String notificationId, boolean isRead, Double currentTime,
                                         Continuation continuation);

    Object markAllRead(boolean isRead,
                            Continuation continuation);

    Object fetchPendingNotifications(Continuation continuation);

    Object insertNotification(Notification notification,
                                  Continuation continuation);

    Object updateNotification(Notification notification,
                                  Continuation continuation);

    Object trackNotification(NotificationTrackRequest request,
                                 Continuation continuation);

    Object reportLocation(String organizationCode, double latitude, double longitude,
                               Continuation continuation);
}
