/*
 * Handles Firebase data messages and token refreshes. For a message, it reads the Campaign Classic
 * payload keys and reports receipt to Campaign. It then builds and posts a notification that opens
 * NotificationHandlerActivity, saves a record of it in the local database, and passes the redirect
 * link to the App's receiver listeners. On a token refresh, it fetches the current Firebase token,
 * stores it in the app settings and registers it with Campaign along with the device id. When an
 * image URL is present, posting becomes asynchronous through NotificationImageListener, while the
 * database write still happens at once.
 */
package com.belbezo.guest.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.local_db.Notification
import com.belbezo.guest.android.ui.notification.NotificationHandlerActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.nostra13.universalimageloader.core.ImageLoader
import app.database.LocalDatabase
import java.util.Date
import java.util.HashMap
import kotlin.random.Random

class PushIdService : FirebaseMessagingService() {
    /**
     * Refreshed from the application on every incoming message.
     */
    private var app: App? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            app = application as App
            val data = remoteMessage.data
            // A message with no data payload is ignored: nothing is tracked, shown or stored.
            if (!data.isEmpty()) {
                // A missing headerText gives an empty title; every other missing key gives null.
                val title: String? = if (remoteMessage.data.containsKey("headerText")) remoteMessage.data["headerText"] else ""
                val message = remoteMessage.data["_msg"]
                val link = remoteMessage.data["redirectURL"]
                val messageId = remoteMessage.data["_mId"]
                val deliveryId = remoteMessage.data["_dId"]
                val imageUrl = remoteMessage.data["imageURL"]
                val webUrl = remoteMessage.data["cta-action"]
                val data2 = HashMap<String, String>()
                // If _mId or _dId is absent, the !! throws and the catch below ends handling, so
                // nothing is tracked, shown or passed to listeners.
                data2["_mId"] = messageId!!
                data2["_dId"] = deliveryId!!
                CampaignClassic.trackNotificationReceive(data2)
                // The notification is posted or queued, and stored, before any listener hears
                // about it.
                showNotification(this, title, message, link, messageId, deliveryId, imageUrl, webUrl)

                val listeners = app?.notificationReceiverListeners
                // Each listener receives the raw redirectURL value, which may be null.
                for (notificationReceiverListener in listeners!!) {
                    notificationReceiverListener.onText(link)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        val app = application as App
        // The token argument is not used; the current token is read again and registration runs
        // when that task completes.
        val firebaseInstallationIdTask = FirebaseMessaging.getInstance().token
        firebaseInstallationIdTask.addOnCompleteListener { task -> registerDeviceToken(app, task) }
    }

    companion object {
        private fun registerDeviceToken(app: App, task: Task<String>) {
            // A failed task stores and registers nothing, and nothing here retries.
            if (task.isSuccessful) {
                val token = task.result
                val setting = app.settings
                // The token is saved locally before it is sent to Campaign.
                setting.setPushToken(token!!)
                CampaignClassic.registerDevice(token, app.settings.getDeviceId(), null)
            }
        }

        private fun getQueryParameterOrEmpty(url: Uri, key: String): String {
            return if (url.getQueryParameter(key) != null) url.getQueryParameter(key)!! else ""
        }

        fun showNotification(context: Context, title: String?, message: String?, link: String?, messageId: String?, deliveryId: String?, imageUrl: String?, webUrl: String?) {
            try {
                // Without a NotificationManager, nothing is posted or saved.
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager != null) {
                    val NOTIFICATION_CHANNEL_ID: String = context.getString(R.string.default_notification_channel_id)
                    val NOTIFICATION_CHANNEL: String = "Example Rewards"
                    var notificationId: Int
                    try {
                        // "_mId" of "42" gives id 42. A non-numeric value such as "abc" falls to
                        // the catch. A null value throws past that catch to the outer one, which
                        // ends the method.
                        notificationId = messageId!!.toInt()
                    } catch (e: NumberFormatException) {
                        // Gives an id from 0 to 999, seeded by the current time.
                        notificationId = Random(System.currentTimeMillis()).nextInt(1000)
                        FirebaseCrashlytics.getInstance().log("Could not parse $e")
                    }
                    // Notification channels exist only from API 26 (O); older versions use the
                    // builder's settings directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL, NotificationManager.IMPORTANCE_HIGH)
                        notificationManager.createNotificationChannel(channel)
                    }
                    val intent = Intent(context, NotificationHandlerActivity::class.java)
                    intent.putExtra("link", link)
                    intent.putExtra("title", title)
                    intent.putExtra("webUrl", webUrl)
                    intent.putExtra("messageId", messageId)
                    intent.putExtra("deliveryId", deliveryId)
                    intent.action = "com.belbezo.guest.android.actions.notification.open"
                    // Using the notification id as the request code keeps each notification's
                    // PendingIntent separate. FLAG_UPDATE_CURRENT refreshes the extras when the
                    // same id comes back. FLAG_IMMUTABLE satisfies the mutability requirement of
                    // newer Android versions.
                    val pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    notificationBuilder.setSmallIcon(R.drawable.notification_logo)
                    // A null or empty title leaves the title unset, so only the text shows.
                    if (title != null && title.isNotEmpty()) {
                        notificationBuilder.setContentTitle(title)
                    }
                    notificationBuilder.setAutoCancel(true).setSound(defaultSoundUri).setPriority(NotificationCompat.PRIORITY_MAX)
                    notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL)
                    notificationBuilder.setContentText(message)
                    notificationBuilder.setContentIntent(pendingIntent)

                    // With no image, the notification is posted right away. Otherwise
                    // NotificationImageListener posts it once the download succeeds, fails or is
                    // cancelled.
                    if (imageUrl == null || imageUrl.isEmpty()) {
                        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                        notificationManager.notify(notificationId, notificationBuilder.build())
                    } else {
                        ImageLoader.getInstance().loadImage(imageUrl, NotificationImageListener(notificationBuilder, message, notificationManager, notificationId))
                    }
                    // The record is saved whether or not the image ever loads. If getInstance
                    // returns null, the save is skipped.
                    val localDatabase = LocalDatabase.getInstance(context)
                    val notification = Notification()
                    notification.id = messageId
                    notification.title = title
                    notification.description = message
                    notification.link = link
                    // New records start active, unread, without a badge and not yet uploaded.
                    notification.isStatus = true
                    notification.isRead = false
                    notification.isBadge = false
                    notification.createdDate = Date()
                    notification.deliveryId = deliveryId
                    // The template id is taken from the templateId query parameter of the redirect
                    // link.
                    notification.templateId = getQueryParameterOrEmpty(Uri.parse(link), "templateId")
                    notification.uploadStatus = false
                    notification.webUrl = webUrl
                    notification.imageUrl = imageUrl
                    localDatabase?.saveNotification(notification)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
