/*
 * Runs the app's startup screen: it checks whether the device is rooted, asks for location
 * permission, animates the logo and then works through a chain of startup checks before opening
 * RedirectActivity. Each network step goes through SplashViewModel, either as LiveData events
 * observed here or as fetches run in parallel and awaited. Every result is an ApiError:
 * HeaderError is treated as the success branch that moves the chain on, and FieldError stops the
 * chain with a dialog. The permissionGranted flag makes sure the startup chain begins only once
 * after permission handling.
 */
package com.belbezo.guest.android.ui.splash

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.ApiError
import app.analytics.AppPreferences
import app.analytics.DialogHelper
import app.binding.ImageTextBinding
import app.keystore.AuthManager
import app.splash.SplashViewModel
import app.splash.SplashViewModelFactory
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.response.app_version.AppVersionResponse
import com.scottyab.rootbeer.RootBeer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashActivity : SplashActivityBase() {

    @Inject
    lateinit var factory: SplashViewModelFactory

    @Inject
    lateinit var alerts: DialogHelper

    @Inject
    lateinit var navigator: AppPreferences

    @Inject
    lateinit var analytics: AuthManager

    private lateinit var app: App

    private lateinit var binding: ImageTextBinding
    private lateinit var splashViewModel: SplashViewModel
    /**
     * Set the first time either the permission check or the permission callback starts the splash,
     * so that a second trigger does not start the animation again.
     */
    private var permissionGranted = false

    /**
     * If both location permissions are already held, the splash starts at once. Otherwise the
     * request is sent and the flow resumes in onRequestPermissionsResult.
     */
    private fun requestLocationPermissions() {
        if (!hasLocationPermission()) {
            // The request code 54 must match the branch in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                54
            )
        } else if (!permissionGranted) {
            permissionGranted = true
            startSplashAnimation()
        }
    }

    /**
     * Used when a config refresh is needed. It fetches config, content and ads at the same time
     * and then walks their results in that order.
     */
    private fun launchInitialLoad() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // All three fetches start before any await, so they run concurrently on the IO
                // dispatcher.
                val configJob = async(Dispatchers.IO) { splashViewModel.fetchSplashConfig() }
                val contentJob = async(Dispatchers.IO) { splashViewModel.fetchSplashContent() }
                val adsJob = async(Dispatchers.IO) { splashViewModel.fetchSplashAds() }

                // Awaiting one by one only sets the order results are read in, since all jobs are
                // already running.
                val configResult = configJob.await()
                val contentResult = contentJob.await()
                val adsResult = adsJob.await()

                handleValidationResult(configResult, contentResult, adsResult)
            }
            catch (e: Exception) {
                // A thrown fetch is only logged, so no dialog appears and the splash stays on
                // screen.
                e.printStackTrace()
            }
        }
    }

    /**
     * True means the config must be reloaded now. False defers to the ViewModel's status LiveData,
     * which picks either the full three-fetch load or the content-and-ads load.
     */
    private fun observeSplashState(state: Boolean) {
        if (state) {
            launchInitialLoad()
        }
        else {
            splashViewModel.observeSplashStatus().observe(this) { isValid ->
                if (isValid) {
                    launchInitialLoad()
                }
                else {
                    loadStartupData()
                }
            }
        }
    }

    /**
     * First step of the chain. The LiveData is emptied of this activity's observers before
     * re-observing, because a retry from the dialog can call this again.
     */
    private fun observeErrorState() {
        splashViewModel.loadDelayedData()
        splashViewModel.getDelayedData().removeObservers(this)
        // getContentIfNotHandled returns each event's content only once, so a redelivered event
        // falls into the empty else branch.
        splashViewModel.getDelayedData().observe(this) { event ->
            when (val response = event.getContentIfNotHandled()) {
                is ApiError.HeaderError->{
                    // A positive notice status goes straight to the version check. Zero or less
                    // sends the flow through observeSplashState(false).
                    splashViewModel.observeSplashNotice().observe(this) { appStatus ->
                        if (appStatus > 0) {
                            checkAppVersion()
                        } else {
                            observeSplashState(false)
                        }
                    }
                }
                is ApiError.FieldError-> {
                    // A 504 or missing status is handled as a connectivity failure. Only the
                    // local01 error code offers a retry, which restarts the splash and so calls
                    // this method again.
                    if(response.statusCode==504 || response.statusCode==null) {
                        if (response.errorCode=="local01"){
                            alerts.showInfoWithButton(getString(R.string.android_optional_popup_internet_unavailable_message),response.requestUrl,getString(R.string.android_optional_popup_internet_unavailable_button_retry)) { dialogInterface, i ->
                                startSplashAnimation()
                            }
                        } else{
                            alerts.showInfo(response.message,"Sorry! Something went wrong")
                        }
                    }else{
                        alerts.showInfo(response.message,response.requestUrl)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Same as launchInitialLoad but without the config fetch, so the result goes straight into
     * handleLinkResult.
     */
    private fun loadStartupData() {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val contentJob = async(Dispatchers.IO) { splashViewModel.fetchSplashContent() }
                val adsJob = async(Dispatchers.IO) { splashViewModel.fetchSplashAds() }

                val contentResult = contentJob.await()
                val adsResult = adsJob.await()

                handleLinkResult(contentResult, adsResult)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun navigateToRedirect() {
        startActivity(Intent(this, RedirectActivity::class.java))
        finish()
    }

    /**
     * The splash continues whatever the grant results are. Only the request code is checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            54 -> {
                if (!permissionGranted) {
                    permissionGranted = true
                    startSplashAnimation()
                }
            }
        }
    }

    /**
     * Both fine and coarse permission must be granted. If only one is held, the request is sent
     * again.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Callback for the rooted-device dialog: dismissing it closes the activity.
     */
    private fun finishOnDismiss(splashActivity: SplashActivity, dialogInterface: DialogInterface) {
        splashActivity.finish()
    }

    /**
     * The market URI opens the store app. If no activity can handle it, ActivityNotFoundException
     * falls back to the web store page. The activity finishes either way.
     */
    private fun openPlayStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
        finish()
    }

    private fun proceedToRedirect() {
        navigateToRedirect()
    }

    /**
     * Config result gates the rest: only a HeaderError config goes on to check content and ads, so
     * a config FieldError hides any content or ads failure.
     */
    private fun handleValidationResult(
        errorValidationDetails: ApiError,
        linkDetails: ApiError,
        metaDetails: ApiError
    ) {
        when (errorValidationDetails) {
            is ApiError.HeaderError -> {
                handleLinkResult(linkDetails, metaDetails)
            }
            is ApiError.FieldError -> {
                // A 504 or null status shows a generic message. Any other status passes requestUrl
                // as the second argument.
                if(errorValidationDetails.statusCode==504 || errorValidationDetails.statusCode==null) {
                    alerts.showInfo(errorValidationDetails.message,"Sorry! Something went wrong")
                }else{
                    alerts.showInfo(errorValidationDetails.message,errorValidationDetails.requestUrl)
                }
            }
        }
    }

    /**
     * A content FieldError stops the chain before the ads result is looked at.
     */
    private fun handleLinkResult(linkDetails: ApiError, metaDetails: ApiError) {
        when (linkDetails) {
            is ApiError.HeaderError -> {
                handleMetaResult(metaDetails)
            }
            is ApiError.FieldError -> {
                alerts.showInfo(linkDetails.message,linkDetails.requestUrl)
            }
        }
    }

    /**
     * Last gate before the version check. With all three results as HeaderError, the flow reaches
     * checkAppVersion.
     */
    private fun handleMetaResult(metaDetails: ApiError) {
        when (metaDetails) {
            is ApiError.HeaderError -> {
                checkAppVersion()
            }
            is ApiError.FieldError -> {
                alerts.showInfo(metaDetails.message,metaDetails.requestUrl)
            }
        }
    }

    /**
     * Dialogs need this activity attached before any of them can be shown, including the
     * rooted-device one below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        alerts.attachContext(this)
        this.app = application as App

        App.setCurrentPage("")
        App.setPreviousPage("")

        binding = ImageTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        splashViewModel = ViewModelProvider(this, factory)[SplashViewModel::class.java]
        binding.caption.text = getString(R.string.android_common_version, "2.0.20")

        // Check root state
        val rootBeer = RootBeer(this)
        // A rooted device gets only a dialog. No permission request, animation or network step
        // runs.
        if (rootBeer.isRooted) {
            val message = ""
            alerts.showInfoWithDismiss(message, "Device not compatible") {
                finishOnDismiss(this, it)
            }
        }
        else {
            // The icon starts hidden at five times its size, so the animation in
            // startSplashAnimation fades and shrinks it to normal over 800 ms.
            binding.icon.alpha = 0f
            binding.icon.scaleX = 5f
            binding.icon.scaleY = 5f

            requestLocationPermissions()
        }
    }

    /**
     * The animation runs even when the flag is false, but the startup chain starts only after
     * permission handling has set it.
     */
    private fun startSplashAnimation() {
        if (permissionGranted) {
            observeErrorState()
        }

        binding.icon.animate().setDuration(800).alpha(1f).scaleX(1f).scaleY(1f)

    }

    /**
     * Final gate. The response body is cast to AppVersionResponse, so any other body type would
     * throw a ClassCastException.
     */
    private fun checkAppVersion() {
        splashViewModel.loadSplashData()
        // Observers are cleared first because this method can be reached more than once, for
        // example after a config reload.
        splashViewModel.getSplashData().removeObservers(this)
        splashViewModel.getSplashData().observe(this) { event ->
            when (val response = event.getContentIfNotHandled()) {
                is ApiError.HeaderError -> {
                    val responseData=response.body as AppVersionResponse
                    // A store update takes priority over a config update: the dialog's callback
                    // opens the store and closes the splash.
                    if (responseData.isUpdate) {
                        alerts.showImageMessage(
                            R.drawable.ads_banner_etihadlogo_red,
                            getString(R.string.android_popup_update_store_version_title),
                            getString(R.string.android_popup_update_store_version_button_update), getString(R.string.android_popup_update_store_version_button_later)
                        ){ _, _ ->
                            openPlayStore()
                            finish()
                        }
                    } else {
                        val responseConfig=response.body as AppVersionResponse
                        // A config update reloads through launchInitialLoad, and once those
                        // results come back as HeaderError the chain returns here. Otherwise the
                        // app moves on to RedirectActivity.
                        if (responseConfig.isConfigUpdate) {
                            observeSplashState(true)
                        }
                        else {
                            proceedToRedirect()
                        }
                    }
                }
                is ApiError.FieldError -> alerts.showInfo(response.message,response.requestUrl)
                else -> {}
            }
        }
    }

}
