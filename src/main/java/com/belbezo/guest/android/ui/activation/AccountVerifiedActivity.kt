/*
 * Shows the name and membership number from the launch extras after verification. Tapping the
 * detail text opens login and closes this screen. Each resume reports the page to analytics with
 * the number as the FFP hash.
 */
package com.belbezo.guest.android.ui.activation

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base.FirstTransitionActivity
import app.binding.ItemCardBinding
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.login.LoginActivity
import app.analytics.AnalyticsTracker

class AccountVerifiedActivity : FirstTransitionActivity() {
    private lateinit var binding: ItemCardBinding
    private var eygNumber: String? = null

    fun onClick(view: View) {
        // Only the detailText view starts login; any other view id is ignored.
        if (view.id == R.id.detailText) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Disabled before super.onCreate so the base class does not start a session timeout for
        // this screen.
        sessionTimeoutEnabled = false

        super.onCreate(savedInstanceState)

        pageName = "account-activation:verified"
        siteSection = "activation"

        injectActivity()

        binding = ItemCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val userName = intent.extras?.getString("user_name")
        // Kept in a field because onResume needs it again for tracking.
        eygNumber = intent.extras?.getString("eyg_number")

        binding.titleText.text = userName
        binding.subtitleText.text = eygNumber
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker(this)
                .setFfpHash(eygNumber)
                .trackPageState()
    }
}
