/*
 * Handles taps on push notifications that arrive as start intents carrying the open action. It
 * reads the link, title, web URL, message id and delivery id from the extras and reports the click
 * through Adobe Campaign Classic tracking. It then routes the tap. If the App has no notification
 * handler, it launches SplashActivity in a new task with those values as extras. Otherwise it
 * passes them to the handler's handleNotificationTap. onCreate must run before onStartCommand,
 * because it caches the App instance that the routing reads.
 */
package com.belbezo.guest.android.services

import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.App
import com.belbezo.guest.android.ui.splash.SplashActivity

class NotificationService: Service() {
    /**
     * Set in onCreate by casting the application to App. onStartCommand dereferences it with !!,
     * so it depends on onCreate having run first.
     */
    private var app: App? = null

    companion object {
    }

    override fun onCreate() {
        super.onCreate()
        app = application as App
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The action must match this string exactly. A null intent, a null or empty action, or any
        // other action skips both tracking and routing.
        if (intent != null && intent.action != null && intent.action!!.isNotEmpty()
            && intent.action == "com.belbezo.guest.android.actions.notification.open"
        ) {
            // Without a running handler the app is started from the splash screen
            if (app!!.getNotificationHandler() == null) {
                val notificationBundle = intent.extras
                if (notificationBundle != null) {
                    val link = notificationBundle.getString("link")
                    val title = notificationBundle.getString("title")
                    val webUrl = notificationBundle.getString("webUrl")
                    val messageId = notificationBundle.getString("messageId")
                    val deliveryId = notificationBundle.getString("deliveryId")

                    // The message id is stored under _mId and the delivery id under _dId. A
                    // missing extra is put in the map as null.
                    val contextData: HashMap<String, String?> = HashMap()
                    contextData["_mId"] = messageId
                    contextData["_dId"] = deliveryId
                    CampaignClassic.trackNotificationClick(contextData)

                    val openApplicationIntent = Intent(
                        this,
                        SplashActivity::class.java
                    )
                    // The keys are renamed for SplashActivity: link becomes redirectURL, title
                    // becomes headerText, webUrl becomes cta-action, and the ids get a redirect
                    // prefix.
                    openApplicationIntent.putExtra("redirectURL", link)
                    openApplicationIntent.putExtra("headerText", title)
                    openApplicationIntent.putExtra("cta-action", webUrl)
                    openApplicationIntent.putExtra("redirectMessageId", messageId)
                    openApplicationIntent.putExtra("redirectDeliveryId", deliveryId)
                    // NEW_TASK is required to start an activity from a service context. CLEAR_TOP
                    // removes any activities above an existing SplashActivity in its task.
                    openApplicationIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(openApplicationIntent)
                }
            } else {
                val notificationBundle = intent.extras
                if (notificationBundle != null) {
                    val link = notificationBundle.getString("link")
                    val title = notificationBundle.getString("title")
                    val webUrl = notificationBundle.getString("webUrl")
                    val messageId = notificationBundle.getString("messageId")
                    val deliveryId = notificationBundle.getString("deliveryId")

                    val contextData: HashMap<String, String?> = HashMap()
                    contextData["_mId"] = messageId
                    contextData["_dId"] = deliveryId
                    CampaignClassic.trackNotificationClick(contextData)

                    // The handler takes its arguments in the order link, messageId, deliveryId,
                    // title, webUrl, which differs from the order they are read.
                    app?.getNotificationHandler()!!.handleNotificationTap(link, messageId, deliveryId, title, webUrl)
                }
            }
        } else {
            try {
                val notificationBundle = intent?.extras
                if (notificationBundle != null) {
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Every path, including unmatched intents, returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is not offered; returning null means no client can bind.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
