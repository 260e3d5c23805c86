/*
 * Runs SplashActivity under Robolectric against a local GuestServer and checks where the start
 * gate leads. Each test gets a fresh server and a paused Choreographer from startServer, then
 * launches the splash through startSplash and runs the main looper until an activity start is
 * queued or a dialog shows, stopping at deadline. It then checks the started intent, the local
 * database and preferences, or the server's request log. Server and device states (an old app
 * version, no network, a stopped server) are set before startSplash so the splash meets them from
 * its first step, and stopAll tears down the splash and server after each test.
 */
package com.belbezo.guest.android

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.analytics.AppPreferences
import app.database.LocalDatabase
import com.belbezo.guest.android.data.model.local_db.Generic
import com.belbezo.guest.android.ui.splash.RedirectActivity
import com.belbezo.guest.android.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.AndroidKeyStoreProvider
import stub.GuestServer

/** The start gate's jobs, from the splash the host starts to the screen it leaves for. */
@RunWith(RobolectricTestRunner::class)
class StartGateTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installHostKeyStore() = AndroidKeyStoreProvider.install()
    }

    /**
     * A getter, so each use reads the application Robolectric made for the current test rather
     * than one captured at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: GuestServer
    /**
     * Stays null in tests that never call startSplash, such as the redirect test, so the safe
     * calls in stopAll skip the teardown there.
     */
    private var splash: ActivityController<SplashActivity>? = null
    // App was created just before each test; its unsigned-build kill fires 3 s later.
    private val deadline = SystemClock.uptimeMillis() + 2900

    @Before
    fun startServer() {
        // Each test gets its own server, so request logs and version settings from one test never
        // reach another.
        server = startStandInServer()
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stopAll() {
        // Pause, stop, destroy is the lifecycle order an activity leaves by; nothing happens when
        // no splash was built.
        splash?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun startSplash(granted: Boolean = true): SplashActivity {
        // Defaults to true so most tests skip the permission prompt; deniedLocationStillStarts
        // passes false to make the splash ask.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        return splash!!.get()
    }

    /**
     * Peeking leaves the queued start in place, and nextStartedActivity then removes it, so a
     * later peek sees only newer starts; returns null if nothing starts before deadline.
     */
    private fun runUntilStarted(): Intent? {
        runMainLooper(deadline) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun firstStartSyncsTheListsAndLeavesForRedirect() {
        startSplash()
        assertEquals(RedirectActivity::class.java.name, runUntilStarted()?.component?.className)
        val db = LocalDatabase.getInstance(app)
        // A positive income count and a non-empty country list show the sync wrote both lists.
        assertTrue(db.getMonthlyIncomeCount() > 0)
        assertTrue(db.getCountries().isNotEmpty())
        val settings = AppPreferences(app)
        assertTrue(settings.getDefaultPrivacyLink().startsWith("https://content.example/"))
        // The stored version is turned into a double and compared with zero tolerance, so it must
        // convert exactly to the server's value.
        assertEquals(server.configVersion(), settings.getConfigVersion().toDouble(), 0.0)
        // containsAll ignores order and extra requests; it only checks that each of these five
        // calls was made.
        assertTrue(server.requestLog().containsAll(listOf(
            "POST eygm-auth/so/eygm-auth/rs/v1.0/tokens", "GET eygm-gcon/so/eygm-gcon/rs/v1.0/metadata",
            "GET eygm-gcon/so/eygm-gcon/rs/v1.0/validationMessages", "GET eygm-gcon/so/eygm-gcon/rs/v1.0/links/all",
            "GET eygm-gcon/so/eygm-gcon/rs/v1.0/appVersions")))
    }

    @Test
    fun deniedLocationStillStarts() {
        val activity = startSplash(granted = false)
        // The host shows the permission request; the user denies it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        // Clears any start queued before the answer, so the start read next follows the denial.
        shadowOf(app).clearNextStartedActivities()
        // Both permissions come back denied, as the host would report after the user refuses.
        activity.onRequestPermissionsResult(54,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(RedirectActivity::class.java.name, runUntilStarted()?.component?.className)
    }

    @Test
    fun storedListsSkipTheSyncAndConfigChangeReloadsThem() {
        // Lists stored by an earlier start, under config version 1.0; the server is on 2.0.
        LocalDatabase.getInstance(app).insertMonthlyIncome(Generic("Up to 1000", "", ""))
        startSplash()
        assertEquals(RedirectActivity::class.java.name, runUntilStarted()?.component?.className)
        // After the first start is taken, the looper runs on to the deadline so a second start, if
        // any, would be queued.
        runMainLooper(deadline)
        assertNull(shadowOf(app).peekNextStartedActivity())
        val log = server.requestLog()
        // The check runs once more after the reload, and the next screen is started once.
        assertEquals(log.toString(), 2, log.count { it.endsWith("appVersions") })
        assertTrue(log.toString(), log.any { it.endsWith("metadata") })
        // indexOf finds the first match, so the first version check must come before the metadata
        // reload.
        assertTrue(log.indexOf("GET eygm-gcon/so/eygm-gcon/rs/v1.0/appVersions") < log.indexOf("GET eygm-gcon/so/eygm-gcon/rs/v1.0/metadata"))
    }

    @Test
    fun outdatedVersionSendsToTheStore() {
        // The server reports app version 165; the test expects the store update prompt from it.
        server.setAppVersion(165)
        val activity = startSplash()
        runMainLooper(deadline) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(latestDialogTexts().contains(app.getString(R.string.android_popup_update_store_version_title)))
        // Choosing the later button still opens the store page and finishes the splash, as the
        // next checks show.
        clickDialogText(app.getString(R.string.android_popup_update_store_version_button_later))
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), store.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noInternetOffersRetry() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Empty capabilities on the active network carry no internet capability, so the app sees
        // no connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        startSplash()
        runMainLooper(deadline) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = latestDialogTexts()
        assertTrue(texts.contains(app.getString(R.string.android_optional_popup_internet_unavailable_message)))
        assertTrue(texts.contains(app.getString(R.string.android_optional_popup_internet_unavailable_button_retry)))
        // An empty log shows the app sent nothing before offering to retry.
        assertTrue(server.requestLog().isEmpty())
    }

    @Test
    fun serverDownShowsTheErrorDialog() {
        // Stopped before the splash starts, so every request fails.
        server.stop()
        startSplash()
        runMainLooper(deadline) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(latestDialogTexts().contains("Sorry! Something went wrong"))
        assertTrue(shadowOf(app).peekNextStartedActivity() == null)
    }

    @Test
    fun redirectOpensTheOtherAppOrItsStorePage() {
        // Built directly, without the splash, so no server or sync is involved.
        val redirect = Robolectric.buildActivity(RedirectActivity::class.java).setup().get()
        redirect.findViewById<View>(R.id.app).performClick()
        // Not installed: its store listing opens.
        val listing = shadowOf(app).nextStartedActivity.data!!
        assertEquals("market", listing.scheme)
        // The listing's id names the other app; it is reused below as the package to install.
        val otherApp = listing.getQueryParameter("id")!!
        assertTrue(redirect.isFinishing)

        // Installed: its launch intent is sent instead.
        val launcher = ActivityInfo().apply { packageName = otherApp; name = "$otherApp.Main" }
        // An installed package with a MAIN/LAUNCHER activity lets the package manager resolve a
        // launch intent for it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = otherApp })
        shadowOf(app.packageManager).addActivityIfNotPresent(android.content.ComponentName(otherApp, launcher.name))
        shadowOf(app.packageManager).addIntentFilterForActivity(android.content.ComponentName(otherApp, launcher.name),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val again = Robolectric.buildActivity(RedirectActivity::class.java).setup().get()
        again.findViewById<View>(R.id.app).performClick()
        val sent = shadowOf(app).nextStartedActivity
        assertNotNull(sent)
        // The launch intent may name a full component or only a package, so either is accepted.
        assertEquals(otherApp, sent.component?.packageName ?: sent.`package`)
        assertTrue(again.isFinishing)
    }
}
