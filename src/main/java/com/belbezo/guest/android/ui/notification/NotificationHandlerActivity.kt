/*
 * Handles a tap on a push notification: when the intent carries the expected open action, it
 * reports the click to Adobe Campaign Classic using the message and delivery ids from the extras,
 * then starts a new task. If no task has DashboardActivity as its base, it cold-starts through
 * SplashActivity with the notification fields renamed as extras; otherwise it reopens
 * DashboardActivity with the original extras. The activity always finishes itself, so it never
 * stays on screen.
 */
package com.belbezo.guest.android.ui.notification

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.base.ActivityHelper
import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.splash.SplashActivity

class NotificationHandlerActivity : ActivityHelper() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent: Intent? = getIntent()
        // An intent with no action falls straight through to finish() and nothing is tracked or
        // launched.
        if ((intent != null) && (intent.action != null)) {

            // Perform only if action string is found
            val action = intent.action

            if (!action.isNullOrEmpty()) {
                // Any other action string is ignored; only this exact action opens content.
                if (intent.action.equals("com.belbezo.guest.android.actions.notification.open")) {
                    // The check decides whether the app must boot from scratch (splash) or can
                    // jump straight back to the running dashboard.
                    if (!isDashboardRunning()) {
                        intent.let {
                            val bundle = it.extras
                            bundle?.let { data ->
                                val redirectURL = data.getString("link")
                                val headerText = data.getString("title")
                                val ctaDetail = data.getString("webUrl")
                                val messageId = data.getString("messageId")
                                val deliveryId = data.getString("deliveryId")
                                val map = HashMap<String, String?>()
                                // Campaign Classic expects the message id under "_mId" and the
                                // delivery id under "_dId"; missing extras are passed as null
                                // values.
                                map["_mId"] = messageId
                                map["_dId"] = deliveryId
                                CampaignClassic.trackNotificationClick(map)

                                val splashIntent: Intent =
                                    Intent(this, SplashActivity::class.java)
                                // The splash screen reads these renamed keys ("link" becomes
                                // "redirectURL", "webUrl" becomes "cta-action", and so on) to
                                // redirect after start-up.
                                splashIntent.putExtra("redirectURL", redirectURL)
                                splashIntent.putExtra("headerText", headerText)
                                splashIntent.putExtra("cta-action", ctaDetail)
                                splashIntent.putExtra("redirectMessageId", messageId)
                                splashIntent.putExtra("redirectDeliveryId", deliveryId)
                                // CLEAR_TASK with NEW_TASK drops the existing task so the splash
                                // becomes the only activity in a fresh task.
                                splashIntent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                                startActivity(splashIntent)
                            }
                        }
                    } else {
                        // A notification without extras is neither tracked nor opened in this
                        // branch.
                        intent.extras?.let { data ->
                            val messageId = data.getString("messageId")
                            val deliveryId = data.getString("deliveryId")
                            val map = HashMap<String, String?>()
                            map["_mId"] = messageId
                            map["_dId"] = deliveryId
                            CampaignClassic.trackNotificationClick(map)

                            val dashboard = Intent(this, DashboardActivity::class.java)
                            dashboard.flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            // Unlike the splash path, the whole notification bundle is forwarded
                            // unchanged, so DashboardActivity sees the original keys such as
                            // "link" and "title".
                            dashboard.putExtras(data)
                            startActivity(dashboard)
                        }
                    }
                }
            }
        }
        // Runs on every path, including ignored intents, so this trampoline activity never remains
        // in the back stack.
        finish()
    }

    private fun isDashboardRunning(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only this app's own tasks are scanned; the match is on the base (root) activity of each
        // task, not on whichever activity is on top.
        for (task in am.appTasks) {
            val baseActivity = task.taskInfo.baseActivity
            if (baseActivity?.className == DashboardActivity::class.java.getName()) {
                return true
            }
        }
        return false
    }

    companion object
}
