package com.belbezo.guest.android.ui.intro

import android.os.SystemClock
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.ui.login.FastLoginActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.AndroidKeyStoreProvider

/** The welcome screen the host starts, the intro pages, and where they lead. */
@RunWith(RobolectricTestRunner::class)
class IntroTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installHostKeyStore() = AndroidKeyStoreProvider.install()
    }

    private val app get() = RuntimeEnvironment.getApplication() as App
    // App was created just before each test; its unsigned-build kill fires 3 s later.
    private val deadline = SystemClock.uptimeMillis() + 2900

    private fun skipIntro(): String? {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        assertEquals(4, intro.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        // The Skip / Next text (bound as titleText).
        intro.findViewById<View>(R.id.tvLabelSeven).performClick()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun welcomeLeadsThroughTheIntroToLoginOrQuickLogin() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The logo slides in, then the content and the label fade in.
        val label = welcome.findViewById<View>(R.id.label)
        runMainLooper(deadline) { label.alpha > 0f }
        assertEquals(1f, welcome.findViewById<View>(R.id.scrollView).alpha)
        welcome.findViewById<View>(R.id.startBookingButton).performClick()
        assertEquals(IntroActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        assertEquals(LoginActivity::class.java.name, skipIntro())
        // With a PIN set, the intro leads to quick login.
        app.authManager.setPin("1357")
        assertEquals(FastLoginActivity::class.java.name, skipIntro())
    }
}
