/*
 * Fades in two layouts one after the other. When the app view is tapped, it launches a fixed
 * package, or opens that package's store listing if the app cannot be launched. launchPackage
 * calls openStore as its fallback, and openStore tries the market scheme before the web listing.
 */
package com.belbezo.guest.android.ui.splash

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.base.ThirdTransitionActivity
import com.belbezo.guest.android.R
import app.binding.ImageRowBinding

class RedirectActivity : ThirdTransitionActivity() {
    private lateinit var binding: ImageRowBinding
    
    /**
     * Starts the installed app through its launch intent. If the package manager returns no
     * intent, or the launch throws, it falls back to the store listing for the same package name.
     */
    private fun launchPackage(context: Context, uri: String) {
        val packageManager: PackageManager = context.packageManager
        try {
            val intent = packageManager.getLaunchIntentForPackage(uri)
            if(intent!=null) {
                context.startActivity(intent)
            }
            else{
                openStore(context, uri)
            }
        } catch (e: Exception) {
            openStore(context, uri)
        }
    }

    private fun openStore(context: Context, uri: String){
        try {
            // The market scheme needs an app that can handle it. When none exists,
            // ActivityNotFoundException sends the user to the web listing instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$uri")))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$uri")
                )
            )
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both layouts start fully transparent so that the fade-in animations can reveal them.
        binding.firstLayout.alpha = 0f
        binding.secondLayout.alpha = 0f
        animateIn()
    }
    override fun onStart() {
        super.onStart()
        changeSystemStatusBarColor(true, true)
        setContentBackground(2131100459)
    }
    
    fun animateIn() {
        binding.firstLayout.visibility = View.VISIBLE
        // The activity is captured so the end action can pass it on. The second layout starts
        // fading only after the first layout's 800 ms fade has finished.
        val activity = this
        binding.firstLayout.animate()
            .setDuration(800)
            .alpha(1f)
            .withEndAction {
                fadeInLogo(activity)
            }
    }
    
    private fun fadeInLogo(activity: RedirectActivity){
        activity.binding.secondLayout.animate()
            .setDuration(800)
            .alpha(1f)
    }
    
     /**
      * Only the view with id app reacts. The activity finishes right after starting the target, so
      * going back does not return to this screen.
      */
     fun onClick(v: View) {
        val id = v.id
        if (id == R.id.app) {
            launchPackage(this, "com.mttnow.android.etihad" )
            finish()
        }
    }
}
