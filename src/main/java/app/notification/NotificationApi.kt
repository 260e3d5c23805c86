/*
 * Declares suspending notification calls of two kinds. Some read or change Notification records
 * and return a list, an Int, a nullable Notification or nothing. The others return a
 * ForgotPasswordResult, which callers test as success, error or loading.
 */
package app.notification

import app.analytics.ForgotPasswordResult
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.data.model.request.notificationTrack.NotificationTrackRequest

/**
 * API contract for notification operations.
 */
interface NotificationApi {

    /**
     * Returns the list directly, with no ForgotPasswordResult wrapper to test.
     */
    suspend fun syncNotifications(): List<Notification>

    suspend fun fetchNotifications(): Int

    suspend fun fetchUnreadCount(): List<Notification>

    /**
     * The result is nullable, so callers must handle a missing Notification.
     */
    suspend fun fetchNotificationById(id: String): Notification?

    suspend fun saveNotification(notification: Notification)

    suspend fun removeNotification(notification: Notification)

    suspend fun deleteNotification(id: String): List<Notification>

    suspend fun clearNotifications(): List<Notification>

    /**
     * value is a Double?, so it can be null, unlike the non-null Double coordinates in
     * reportLocation.
     */
    suspend fun updateNotificationStatus(
        id: String?,
        flag: Boolean,
        value: Double?
    ): ForgotPasswordResult

    suspend fun markAllRead(consent: Boolean): ForgotPasswordResult

    suspend fun fetchPendingNotifications()

    suspend fun insertNotification(notification: Notification)

    suspend fun updateNotification(notification: Notification)

    /**
     * The whole NotificationTrackRequest goes as one object, not as separate arguments.
     */
    suspend fun trackNotification(request: NotificationTrackRequest): ForgotPasswordResult

    /**
     * id is non-null here, unlike the nullable id of updateNotificationStatus.
     */
    suspend fun reportLocation(
        id: String,
        latitude: Double,
        longitude: Double
    ): ForgotPasswordResult
}
