package com.belbezo.guest.android.ui.notification

import android.Manifest
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.adobe.marketing.mobile.CampaignClassic
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.clickDialogText
import com.belbezo.guest.android.findResumed
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.services.PushIdService
import com.belbezo.guest.android.ui.common.RedeemFragment
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.home.HomeFragment
import com.belbezo.guest.android.ui.login.LoginActivity
import com.belbezo.guest.android.ui.splash.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowDialog

/** Pushes as Firebase hands them to the app, and opening them from the tray, against the stand-in. */
class PushNotificationTest : StandInServerTest() {

    private lateinit var dashboard: DashboardActivity
    private val tray get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun newProcess() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A new install: no pushes stored, no tracking upload in flight, no location reported.
        app.databaseHelper.clearNotifications()
        App.setOnline(false)
        App.setLocation(null)
    }

    /**
     * Signs a member in; returns the intent of the screen login opens. Member 500100002 has answered
     * the questions the dashboard asks first (its dialogs would take the place of a push's).
     */
    private fun signIn(member: String = "500100001", password: String = "Falcon#2026"): Intent {
        // A push from before the member's first sign-in on this device: login clears it in the
        // background, so the test's own pushes come once it is gone.
        push("6999", link("EPS_EO_EN"))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText(member)
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText(password)
        login.findViewById<View>(R.id.loginBtn).performClick()
        val next = nextIntent()!!
        runMainLooper(deadline) { row("6999") == null }
        return next
    }

    private fun link(template: String) = "https://rewards.example/push?templateId=$template"

    private fun signInOmar() = signIn("500100002", "Harbour*77")

    /** A merchant's request to pay AED 167.13 with this many miles of the member's balance. */
    private fun redeemLink(name: String, balance: Int, miles: Int, transId: String?) = link("EPS_RO_EN") +
        "&CRH_FIRST_NAME=$name&MERCHANT_NAME=Palm%20Cafe&MILES_1=$balance&MILES_2=$miles" +
        (if (transId == null) "" else "&TRANS_ID=$transId") + "&REDEEM_AMOUNT=167.13&REDEEM_CURRENCY=AED"

    /** Firebase hands the app a push with these data. */
    private fun deliver(vararg data: Pair<String, String>) {
        val extras = Bundle()
        data.forEach { (k, v) -> extras.putString(k, v) }
        Robolectric.buildService(PushIdService::class.java).create().get().onMessageReceived(RemoteMessage(extras))
    }

    private fun push(id: String, link: String, vararg more: Pair<String, String>) = deliver("_mId" to id, "_dId" to "d$id",
        "headerText" to "Offer $id", "_msg" to "Message $id", "redirectURL" to link, *more)

    /** Taps the tray entry with the dashboard running, and opens the dashboard it leads to. */
    private fun open(id: Int): DashboardActivity {
        dashboardRuns(true)
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, tap(id)).setup().get()
        return dashboard
    }

    /** Android reports whether a task rooted at the dashboard runs. */
    private fun dashboardRuns(runs: Boolean) {
        val tasks = if (!runs) emptyList() else listOf(ShadowAppTask.newInstance().also {
            shadowOf(it).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
                baseActivity = ComponentName(app, DashboardActivity::class.java)
            })
        })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(tasks)
    }

    /** Taps the tray entry: its PendingIntent starts the handler, which hands on the screen it starts. */
    private fun tap(id: Int): Intent {
        val intent = shadowOf(tray.getNotification(id).contentIntent).savedIntent
        val handler = Robolectric.buildActivity(NotificationHandlerActivity::class.java, intent).create().get()
        assertTrue(handler.isFinishing)
        return nextIntent()!!
    }

    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager = dashboard.supportFragmentManager): T? =
        findResumed(type, manager)

    private fun row(id: String) = app.databaseHelper.getNotification(id)

    private fun assertMarkedRead(id: String) {
        runMainLooper(deadline) { row(id)!!.isRead }
        assertTrue(row(id)!!.isRead && row(id)!!.isBadge)
    }

    /** The texts of the dialogs showing now (the dashboard may ask its own questions over a message). */
    private fun dialogTexts(): List<String> {
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }
    }

    private fun assertDialogShows(text: String) {
        runMainLooper(deadline) { dialogTexts().contains(text) }
        assertTrue(dialogTexts().contains(text))
    }

    @Test
    fun aPushIsShownWithItsPictureStoredAndCountedOnTheOpenPage() {
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, signIn()).setup().get()
        runMainLooper(deadline) { find(HomeFragment::class.java)?.view != null }
        push("7001", link("EPS_EO_EN"), "imageURL" to server.baseUrl() + "images/desert-safari.png")

        runMainLooper(deadline) { tray.getNotification(7001) != null }
        val shown = tray.getNotification(7001)
        assertEquals("Offer 7001", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Message 7001", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertTrue(shown.extras.containsKey(Notification.EXTRA_PICTURE))
        assertTrue(server.requestLog().contains("GET images/desert-safari.png"))
        // Stored unread and not yet reported, its template taken from the link.
        val stored = row("7001")!!
        assertEquals("EPS_EO_EN", stored.templateId)
        assertFalse(stored.isRead || stored.uploadStatus)
        // The page on screen was told: its toolbar counts the unseen push.
        val badge = find(HomeFragment::class.java)!!.requireView().findViewById<TextView>(R.id.tv_notification)
        runMainLooper(deadline) { badge.text.toString() == "1" }
        assertEquals("1", badge.text.toString())
    }

    @Test
    fun aNewTokenIsStoredAndRegisteredForCampaigns() {
        Robolectric.buildService(PushIdService::class.java).create().get().onNewToken("rotated")
        runMainLooper(deadline) { CampaignClassic.registeredUserKey() == app.settings.getDeviceId() }
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals(token, app.getSharedPreferences("com.belbezo.guest.android.utils.settings", 0).getString("PushToken", null))
        assertEquals(token, CampaignClassic.registeredToken())
        assertEquals(app.settings.getDeviceId(), CampaignClassic.registeredUserKey())
    }

    @Test
    fun openingAPushGoesThroughTheSplashOrToTheRunningDashboard() {
        signIn()
        push("7101", link("EPS_EO_EN"))
        // No dashboard runs: the splash gets the push under its own extra names.
        dashboardRuns(false)
        val splash = tap(7101)
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertEquals(link("EPS_EO_EN"), splash.getStringExtra("redirectURL"))
        assertEquals("7101", splash.getStringExtra("redirectMessageId"))

        // The dashboard runs: it gets the push and routes it by its template, here to the offers.
        open(7101)
        assertEquals("offers", nextIntent()!!.getStringExtra("mode"))
        assertMarkedRead("7101")
        assertNull(tray.getNotification(7101))
    }

    @Test
    fun theTemplateIdChoosesWhereThePushLeads() {
        signInOmar()
        for ((i, route) in listOf("EPS_APCW_EN" to "add_my_card", "EYG_GAMIFICATION_EARN_BADGE" to "gamification",
                "EPS_TRS_EN" to null).withIndex()) {
            push("720$i", link(route.first))
            open(7200 + i)
            val next = nextIntent()!!
            assertEquals(DashboardActivity::class.java.name, next.component!!.className)
            assertEquals(route.second, next.getStringExtra("mode"))
            assertMarkedRead("720$i")
            assertNull(tray.getNotification(7200 + i))
        }
        // A web link opens in the dashboard's own web page.
        push("7210", link("EPS_WEB_EN"), "cta-action" to "https://rewards.example/summer")
        open(7210)
        val page = androidx.navigation.Navigation.findNavController(dashboard, R.id.fragmentContainer).currentBackStackEntry!!
        assertEquals(R.id.webviewFragment, page.destination.id)
        assertEquals("https://rewards.example/summer", page.arguments!!.getString("url"))
        // A template the app does not know only marks the push read.
        push("7211", link("EPS_NEW_EN"))
        open(7211)
        assertMarkedRead("7211")
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(tray.getNotification(7211))
    }

    @Test
    fun pushesWithoutIdsAreDroppedAndAPictureThatCannotLoadFallsBackToText() {
        deliver()
        deliver("headerText" to "No ids", "_msg" to "Lost", "redirectURL" to link("EPS_EO_EN"))
        assertTrue(tray.allNotifications.isEmpty())
        assertTrue(app.databaseHelper.getRecentNotifications().isEmpty())

        push("7601", link("EPS_EO_EN"), "imageURL" to server.baseUrl() + "images/missing")
        runMainLooper(deadline) { tray.getNotification(7601) != null }
        assertEquals("android.app.Notification\$BigTextStyle", tray.getNotification(7601).extras.getString(Notification.EXTRA_TEMPLATE))
        assertEquals("EPS_EO_EN", row("7601")!!.templateId)
    }

    @Test
    fun aSignedOutTapOnlyClearsTheTray() {
        push("7701", link("EPS_EO_EN"))
        open(7701)
        assertNull(tray.getNotification(7701))
        assertFalse(row("7701")!!.isRead)
        assertTrue(server.requestLog().none { it.contains("pnSolution") })
    }

    @Test
    fun aMerchantRedemptionIsApprovedForTheAmountChosenOnTheSeekBar() {
        runStartupSync()
        // Layla answers the questions her dashboard asks first.
        app.settings.setWhatsAppPopup("500100001-whatsAppPopup")
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, signIn()).setup().get()
        assertDialogShows(app.getString(R.string.digital_card_consent_title))
        clickDialogText(app.getString(R.string.ok))
        runMainLooper(deadline) { app.me.customerDetailsResponse?.additionalDetail?.digitalCardConsent == 1 }
        push("7301", redeemLink("Layla", 24500, 5000, "LS-9001"))
        open(7301)
        assertDialogShows("I want to redeem")
        assertTrue(dialogTexts().contains("Hi Layla, you are paying AED 167.13 at Palm Cafe. Use 5000 miles? You have 24500 miles."))
        clickDialogText("I want to redeem")

        // The bar starts at the whole bill, converted to miles at the stored rates.
        runMainLooper(deadline) { find(RedeemFragment::class.java)?.view?.findViewById<TextView>(R.id.label1)?.text.toString() == "4,988 miles" }
        val redeem = find(RedeemFragment::class.java)!!.requireView()
        assertEquals("4,988 miles", redeem.findViewById<TextView>(R.id.label1).text.toString())
        assertEquals("24,500", redeem.findViewById<TextView>(R.id.label3).text.toString())
        // The member pays AED 100 of it with miles.
        redeem.findViewById<SeekBar>(R.id.sb).progress = 100
        assertEquals("3,085 miles", redeem.findViewById<TextView>(R.id.label1).text.toString())
        assertEquals("21,415", redeem.findViewById<TextView>(R.id.label6).text.toString())
        redeem.findViewById<View>(R.id.label2).performClick()
        assertTrue(dialogTexts().contains("Do you want to redeem 3,085 miles at Palm Cafe?"))
        clickDialogText("Yes")

        assertDialogShows("Well done Layla, 3,085 miles were redeemed at Palm Cafe.")
        assertEquals("21415", server.customerDetails("500100001").getAsJsonObject("customerBasicData")["guestMile"].asString)
        assertEquals(listOf("LS-9001 REDEEMED 3085"), server.redemptions("500100001").map {
            "${it["lsTransactionId"].asString} ${it["status"].asString} ${it["miles"].asLong}" })
        assertTrue(row("7301")!!.isRead)
    }

    @Test
    fun aRedemptionBelowTheMinimumCanOnlyBeDeclinedAndOneWithoutTransactionIsRefused() {
        runStartupSync()
        signInOmar()
        // Omar's 1,200 miles pay AED 34, under the AED 50 minimum: the sheet offers only the decline.
        push("7311", redeemLink("Omar", 1200, 1000, "LS-9002"))
        open(7311)
        assertDialogShows("I don't want to redeem")
        assertFalse(dialogTexts().contains("I want to redeem"))
        clickDialogText("I don't want to redeem")
        // The decline is reported as one, with the balance that stays.
        assertDialogShows("Omar, you chose not to redeem miles at Palm Cafe. Your 1200 miles stay in your account.")
        assertEquals(listOf("LS-9002 DECLINED"), server.redemptions("500100002").map {
            "${it["lsTransactionId"].asString} ${it["status"].asString}" })
        assertEquals("1200", server.customerDetails("500100002").getAsJsonObject("customerBasicData")["guestMile"].asString)
        assertNull(tray.getNotification(7311))

        // Without a transaction id the server refuses the answer, and its error is shown.
        push("7312", redeemLink("Omar", 1200, 1000, null))
        open(7312)
        assertDialogShows("I don't want to redeem")
        clickDialogText("I don't want to redeem")
        assertDialogShows("Invalid request")
        assertEquals(1, server.redemptions("500100002").size)
    }

    @Test
    fun confirmingThePartnerCardConsentStoresItAndReportsTheCardUpdated() {
        signInOmar()
        push("7501", link("EPS_CC_EN"))
        open(7501)
        assertDialogShows(app.getString(R.string.add_credit_card_title))
        clickDialogText(app.getString(android.R.string.ok))
        assertDialogShows(app.getString(R.string.card_update_success))
        assertTrue(server.customerDetails("500100002").getAsJsonObject("additionalDetail")["aldarConsent"].asBoolean)
        // The member's details were refreshed after the consent was stored.
        val log = server.requestLog()
        assertTrue(log.lastIndexOf("GET eygm-gcus/so/eygm-gcus/rs/v1.0/customers/gamification") >
            log.indexOf("PATCH eygm-gcus/so/eygm-gcus/rs/v1.0/customers/aldarConsent"))
        assertMarkedRead("7501")
        assertNull(tray.getNotification(7501))
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun theToolbarBellListsStoredPushesToDeleteOrOpen() {
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, signInOmar()).setup().get()
        runMainLooper(deadline) { find(HomeFragment::class.java)?.view != null }
        push("7801", link("EPS_ME1_EN"))
        find(HomeFragment::class.java)!!.requireView().findViewById<View>(R.id.iv_notification).performClick()
        runMainLooper(deadline) { find(NotificationFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 1 }
        val list = find(NotificationFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A push that comes while the list is open joins it.
        push("7802", link("EPS_APCW_EN"))
        runMainLooper(deadline) { list.childCount == 2 && !list.isLayoutRequested }
        fun rowView(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title_text).text.toString() == title }
        // The delete panel a swipe uncovers removes the push from the list and marks it so.
        rowView("Offer 7801").findViewById<View>(R.id.extra_panel).performClick()
        runMainLooper(deadline) { row("7801")?.isStatus == false }
        assertEquals(listOf("7802"), app.databaseHelper.getRecentNotifications().map { it.id })
        assertEquals(1, list.adapter!!.itemCount)
        // A tap routes the push by its template, marks it read and clears it from the tray.
        rowView("Offer 7802").findViewById<View>(R.id.content_row).performClick()
        assertEquals("add_my_card", nextIntent()!!.getStringExtra("mode"))
        assertMarkedRead("7802")
        assertNull(tray.getNotification(7802))
    }

    @Test
    fun storedPushesAreReportedAsDeliveredOrReadAndMarkedUploaded() {
        signInOmar()
        push("7401", redeemLink("Omar", 1200, 1000, "LS-9003"))
        push("7402", link("EPS_ME1_EN"))
        push("7403", "https://rewards.example/push")
        // Opening one reports all that are pending.
        open(7403)
        runMainLooper(deadline) { server.pushTracking().size >= 3 && row("7402")!!.uploadStatus }
        val sent = server.pushTracking().associateBy { it["messageId"].asString }
        assertEquals(setOf("7401", "7402", "7403"), sent.keys)
        val delivered = sent.getValue("7402")
        assertEquals(listOf("Delivered", "0", "", "500100002", FirebaseMessaging.getInstance().token.result, "ANDROID", "d7402"),
            listOf("status", "amount", "merchant", "ffpNumber", "regToken", "osType", "deliveryId").map { delivered[it].asString })
        // A merchant's request carries its amount and merchant.
        assertEquals(listOf("167.13", "Palm Cafe"), listOf("amount", "merchant").map { sent.getValue("7401")[it].asString })
        assertTrue(row("7402")!!.uploadStatus)
        assertFalse(App.isOnline())
    }

    /** The device's GPS has a fix here, this many minutes on. */
    private fun fix(lat: Double, lng: Double, minutes: Int) =
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            accuracy = 10f
            time = System.currentTimeMillis() + minutes * 60_000L
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos() + minutes * 60_000_000_000L
        })

    @Test
    fun aSignedInMemberOnTheMoveIsAlertedToOffersNearby() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = signIn()
        fix(24.475, 54.33, 0)
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, home).setup().get()
        runMainLooper(deadline) { server.offerAlerts("500100001").isNotEmpty() }
        assertEquals(listOf("OF1002", "OF1008"), server.offerAlerts("500100001"))
        // 3.5 km on asks nothing; the next city does.
        fix(24.46, 54.36, 10)
        fix(25.2631, 55.2972, 20)
        runMainLooper(deadline) { server.offerAlerts("500100001").size > 2 }
        assertEquals(listOf("OF1002", "OF1008", "OF1003"), server.offerAlerts("500100001"))
        assertEquals(2, server.requestLog().count { it == "GET eygm-gcon/so/eygm-gcon/rs/v1.0/offers/notifications" })
    }
}
