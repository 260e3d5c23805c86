/*
 * Follows the About screen from the login screen and checks that its privacy policy and terms
 * buttons open pages whose WebViews load the links the start-up sync saved in the app settings.
 * The server from startStandInServer runs only for runStartupSync, so everything after that must
 * come from stored data. Each click is followed by taking the next started intent from the
 * application shadow and building that activity from it.
 */
package com.belbezo.guest.android.ui.common

import android.view.View
import android.webkit.WebView
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.startStandInServer
import com.belbezo.guest.android.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.AndroidKeyStoreProvider

/** About, and the privacy policy and terms it opens with the links the start-up sync stored. */
@RunWith(RobolectricTestRunner::class)
class InformationPagesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installHostKeyStore() = AndroidKeyStoreProvider.install()
    }

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun aboutOpensThePrivacyPolicyAndTermsLinks() {
        val server = startStandInServer()
        runStartupSync()
        server.stop()

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.loginAbout).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(about.findViewById<android.widget.TextView>(R.id.textFour).text.contains("2.0.20"))

        assertTrue(app.settings.getDefaultPrivacyLink().startsWith("https://"))
        for ((button, page, link) in listOf(
            Triple(R.id.button_sign_in, PrivacyPolicyActivity::class.java, app.settings.getDefaultPrivacyLink()),
            Triple(R.id.button_sign_up, TermsAndConditionsActivity::class.java, app.settings.getDefaultTermsLink()))) {
            about.findViewById<View>(button).performClick()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(page.name, intent.component?.className)
            val shown = Robolectric.buildActivity(page, intent).setup().get()
            val url = shadowOf(shown.findViewById<WebView>(R.id.webView)).lastLoadedUrl
            // The URL is the failure message, and startsWith lets query parameters follow the
            // stored link.
            assertTrue(url, url.startsWith(link) && url.contains("WDS_MOBILEAPP_OS=ANDROID"))
        }
    }
}
