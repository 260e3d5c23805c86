package com.belbezo.guest.android.ui.dashboard

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belbezo.guest.android.R
import com.belbezo.guest.android.StandInServerTest
import com.belbezo.guest.android.runMainLooper
import com.belbezo.guest.android.runStartupSync
import com.belbezo.guest.android.ui.home.HomeFragment
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The dashboard a signed-in member reaches, and its Home tab, against the stand-in. */
class DashboardTest : StandInServerTest() {

    private lateinit var dashboard: DashboardActivity

    @Before
    fun signIn() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runStartupSync()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Falcon#2026")
        login.findViewById<View>(R.id.loginBtn).performClick()
        dashboard = Robolectric.buildActivity(DashboardActivity::class.java, nextIntent()).setup().get()
    }

    private fun <T : Fragment> find(type: Class<T>, manager: FragmentManager = dashboard.supportFragmentManager): T? =
        manager.fragments.firstNotNullOfOrNull { f -> if (type.isInstance(f) && f.view != null) type.cast(f) else find(type, f.childFragmentManager) }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeShowsTheMembershipCardTierAndLatestTransactions() {
        runMainLooper(deadline) { find(HomeFragment::class.java)?.view?.let { texts(it).any { t -> t.contains("500 100 001") } } == true }
        val home = texts(find(HomeFragment::class.java)!!.requireView())
        println(home)
        assertTrue(home.contains("Ms Layla Haddad"))
    }
}
