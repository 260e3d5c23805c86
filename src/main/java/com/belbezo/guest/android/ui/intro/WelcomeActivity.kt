/*
 * Plays an entry animation on the welcome screen, then waits for a tap that opens IntroActivity.
 * onCreate reads the logo's screen position from intent extras and, on the first pre-draw, offsets
 * the icon to that spot. After 500 ms the icon slides back to its layout position over 800 ms. It
 * is then tinted white and the first row fades in, after which the subtitle fades in. Each step
 * starts from the end action of the step before it.
 */
package com.belbezo.guest.android.ui.intro

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.binding.ImageRowsBinding
import com.belbezo.guest.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WelcomeActivity : WelcomeActivityBase()
{
    /**
     * Screen coordinates taken from extras; they stay 0 without extras, so the icon then starts
     * offset toward the screen's top-left corner.
     */
    private var logoTop: Int = 0
    private var logoLeft: Int = 0
    private var offsetX : Int = 0
    private var offsetY : Int = 0

    private lateinit var binding : ImageRowsBinding

    fun scheduleLogoAnimation()
    {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                animateLogo(800)
            },
            500
        )
    }

    private fun animateLogo(duration: Long)
    {
        binding.icon.animate()
            .setDuration(duration)
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
            .translationY(0f)
            .withEndAction {
                revealContent()
            }
    }

    private fun revealContent()
    {
        // Tint is applied only after the slide ends, as the first step of the reveal.
        DrawableCompat.setTint(binding.icon.drawable, ContextCompat.getColor(this, R.color.white))
        binding.rowFirst.visibility = View.VISIBLE
        binding.rowFirst.animate()
            .setDuration(800)
            .alpha(1f)
            .withEndAction {
                fadeInLabel()
            }
    }

    private fun fadeInLabel()
    {
        binding.subtitleText.animate().setDuration(800).alpha(1f)
    }

    fun onClick(v: View)
    {
        when (v.id)
        {
            R.id.startBookingButton ->
            {
                val intro = Intent(this, IntroActivity::class.java)
                startActivity(intro)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = ImageRowsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.extras != null)
        {
            // getInt gives 0 for a missing key, the same as having no extras at all.
            logoTop = intent.extras!!.getInt("logo.top")
            logoLeft = intent.extras!!.getInt("logo.left")
        }

        // Start the logo at the position handed over by the previous screen
        binding.icon.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener
            {
                override fun onPreDraw(): Boolean
                {
                    // Removed first so the offset is applied once; without this every later frame
                    // would measure and offset the icon again.
                    binding.icon.viewTreeObserver.removeOnPreDrawListener(this)

                    // Hidden before the first frame so they can fade in once the logo has landed.
                    binding.rowFirst.alpha = 0f
                    binding.subtitleText.alpha = 0f

                    // Example: extras give a top of 100 and the icon is laid out at y 400, so
                    // offsetY is -300 and the icon draws 300 px higher until animateLogo brings
                    // its translation back to 0.
                    val location = IntArray(2)
                    binding.icon.getLocationOnScreen(location)

                    offsetX = logoLeft - location[0]
                    offsetY = logoTop - location[1]

                    binding.icon.translationX = offsetX.toFloat()
                    binding.icon.translationY = offsetY.toFloat()

                    scheduleLogoAnimation()

                    // Returning true lets this frame draw with the new translation.
                    return true
                }
            }
        )
    }

    override fun onStart()
    {
        super.onStart()

        this.changeSystemStatusBarColor(true, true)
        this.setContentBackground(R.color.black)
    }
}
