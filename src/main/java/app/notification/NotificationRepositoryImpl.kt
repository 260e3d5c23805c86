/*
 * Connects notification features to two back ends: LocalDatabase calls wrapped in
 * withContext(Dispatchers.IO) so they run off the caller's thread, and GuestApiService calls
 * wrapped in executeCall inherited from BaseRepository. Every method makes exactly one delegate
 * call and returns its result. The class keeps no state beyond its constructor dependencies.
 * ErrorMessageHelper and AppPreferences are used here only to construct BaseRepository.
 */
package app.notification

import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.database.LocalDatabase
import app.network.GuestApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.data.model.request.notification.AldarConsentRequest
import com.belbezo.guest.android.data.model.request.notification.LoyalTransactionRequest
import com.belbezo.guest.android.data.model.request.notificationTrack.NotificationTrackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements NotificationApi, and every override follows one of the two wrapping patterns, so new
 * database calls should use the IO dispatcher and new network calls should use executeCall.
 */
class NotificationRepositoryImpl(
    private val db: LocalDatabase,
    private val dashboardApiService: GuestApiService,
    private val errorCodeInstance: ErrorMessageHelper,
    private val settings: AppPreferences
) : BaseRepository(errorCodeInstance, settings), NotificationApi {

    override suspend fun insertNotification(notification: Notification) {
        withContext(Dispatchers.IO) {
            db.updateUploadStatus(notification)
        }
    }

    /**
     * The return type is inferred from db.getPendingNotifications, so changing that database
     * method's signature also changes this override's type.
     */
    override suspend fun deleteNotification(id: String) =
        withContext(Dispatchers.IO) {
            db.getPendingNotifications(id)
        }

    /**
     * Returns the database's count of unbadged notifications, computed on the IO dispatcher.
     */
    override suspend fun fetchNotifications(): Int =
        withContext(Dispatchers.IO) {
            db.getUnbadgedNotificationCount()
        }

    /**
     * Sends the consent flag wrapped in an AldarConsentRequest, and the return type is whatever
     * executeCall yields.
     */
    override suspend fun markAllRead(consent: Boolean) = executeCall {
        dashboardApiService.updateAldarConsent(
            AldarConsentRequest(consent)
        )
    }

    /**
     * A null id or value is passed unchanged into LoyalTransactionRequest along with flag.
     */
    override suspend fun updateNotificationStatus(
        id: String?,
        flag: Boolean,
        value: Double?
    ) = executeCall {
        dashboardApiService.postLoyalTransaction(
            LoyalTransactionRequest(id, flag, value)
        )
    }

    override suspend fun clearNotifications(): List<Notification> =
        withContext(Dispatchers.IO) {
            db.getUnbadgedNotifications()
        }

    override suspend fun updateNotification(notification: Notification) {
        withContext(Dispatchers.IO) {
            db.updateReadState(notification)
        }
    }

    override suspend fun saveNotification(notification: Notification) {
        withContext(Dispatchers.IO) {
            db.updateStatus(notification)
        }
    }

    override suspend fun fetchUnreadCount(): List<Notification> =
        withContext(Dispatchers.IO) {
            db.getNotificationsPendingUpload()
        }

    override suspend fun removeNotification(notification: Notification) {
        withContext(Dispatchers.IO) {
            db.updateBadge(notification)
        }
    }

    /**
     * The id and coordinates go straight to getOfferNotifications, with no range check on latitude
     * or longitude here.
     */
    override suspend fun reportLocation(
        id: String,
        latitude: Double,
        longitude: Double
    ) = executeCall {
        dashboardApiService.getOfferNotifications(id, latitude, longitude)
    }

    /**
     * The nullable return type allows null when the database holds no notification for this id.
     */
    override suspend fun fetchNotificationById(id: String): Notification? =
        withContext(Dispatchers.IO) {
            db.getNotification(id)
        }

    /**
     * Returns nothing and only runs db.clearNotifications on the IO dispatcher.
     */
    override suspend fun fetchPendingNotifications() {
        withContext(Dispatchers.IO) {
            db.clearNotifications()
        }
    }

    /**
     * The caller's request object is forwarded as built, without any changes.
     */
    override suspend fun trackNotification(request: NotificationTrackRequest) =
        executeCall {
            dashboardApiService.postNotificationTrack(request)
        }

    /**
     * Reads db.getRecentNotifications off the caller's thread and returns that list.
     */
    override suspend fun syncNotifications(): List<Notification> =
        withContext(Dispatchers.IO) {
            db.getRecentNotifications()
        }
}
