/*
 * Shows the about screen, with a version line and two buttons that open the privacy policy and the
 * terms pages.
 */
package com.belbezo.guest.android.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base.FirstTransitionActivity
import app.ui.base.applyWindowStyle
import com.belbezo.guest.android.R
import app.binding.ImageCardBinding2

class AboutActivity : FirstTransitionActivity() {
    private lateinit var binding : ImageCardBinding2

    fun onClick(v: View) {
        // Both screens get mode "about". That makes them load their default link and skip setting
        // a page name and site section.
        if (v.id == R.id.button_sign_in) {
            val intent = Intent(this, PrivacyPolicyActivity::class.java)
            intent.putExtra("mode", "about")
            startActivity(intent)
        }
        if (v.id == R.id.button_sign_up) {
            val intent = Intent(this, TermsAndConditionsActivity::class.java)
            intent.putExtra("mode", "about")
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageCardBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Fills the placeholder in the about_version string resource with this version text.
        val text = getString(R.string.about_version, "2.0.20")
        binding.textFour.text = text
    }

    override fun onStart() {
        super.onStart()
        applyWindowStyle(this)
    }
}
