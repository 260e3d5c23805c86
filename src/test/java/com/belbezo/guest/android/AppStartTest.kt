/*
 * Starts the real App and SplashActivity under Robolectric and checks what the splash shows and
 * does in three cases: a normal start, the unsigned-build toast with its delayed kill, and a
 * device that looks rooted. startSplash grants location permissions, drives the activity to
 * resumed and runs 900 ms of main-looper time. The After hook tears the activity down.
 */
package com.belbezo.guest.android

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.binding.ImageTextBinding
import com.belbezo.guest.android.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.AndroidKeyStoreProvider
import java.time.Duration

/** The app's start: App (with its signature check) and the splash, as the host starts them. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installHostKeyStore() = AndroidKeyStoreProvider.install()
    }

    private var controller: ActivityController<SplashActivity>? = null

    private fun startSplash(): SplashActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Main-looper time moves on 900 ms, so splash tasks delayed within that window run; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        return controller!!.get()
    }

    // Destroying the splash cancels its pending start-up work, so nothing reaches the next test.
    @After
    fun closeSplash() {
        // controller is null when a test fails before startSplash, hence the safe calls.
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun splashShowsVersionAndIcon() {
        val activity = startSplash()
        assertTrue(activity.application is App)
        val screen = ImageTextBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals(activity.getString(R.string.android_common_version, "2.0.20"), screen.caption.text.toString())
        assertEquals(1f, screen.icon.alpha)
    }

    @Test
    fun unsignedBuildShowsToastAndSchedulesTheKill() {
        // Read before setup, so the kill's scheduled time can be compared with the time the app
        // was created.
        val before = SystemClock.uptimeMillis()
        startSplash()
        assertEquals("Unauthorized app version detected!", ShadowToast.getTextOfLatestToast())
        // The kill is the latest task on the main looper, 3 s after the app was created.
        val killAt = shadowOf(Looper.getMainLooper()).lastScheduledTaskTime.toMillis()
        assertTrue(killAt >= before + 3000)
    }

    @Test
    fun rootedDeviceIsTurnedAway() {
        // Build tags of test-keys are what this test uses to make the device look rooted.
        ShadowBuild.setTags("test-keys")
        val activity = startSplash()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        // Idling after the dismissal lets the dialog's dismissal work run, after which the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
