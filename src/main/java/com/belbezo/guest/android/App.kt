/*
 * Application class that, at process start, checks the APK signing certificate and then sets up
 * the mobile analytics SDK, the bot-monitoring library, two image loaders and the Places SDK. A
 * companion object holds process-wide navigation and connectivity state (current and previous
 * page, pause and online flags, last location) that any screen can read or write through static
 * accessors. Each instance also holds session objects that are assigned after construction
 * (database, preferences, auth manager, profile) and listener slots that activities register and
 * clear as they come and go. restartToSplash uses the auth manager to reset state and relaunch the
 * splash screen in a fresh task.
 */
package com.belbezo.guest.android

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Base64
import android.util.Log
import android.widget.Toast

import app.analytics.AppPreferences
import app.analytics.ImageLoaderHolder
import app.analytics.SvgImageDecoder

import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.CampaignClassic
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.akamai.botman.CYFMonitor
import com.belbezo.guest.android.data.model.common.Gamification
import com.belbezo.guest.android.data.model.common.Me
import com.belbezo.guest.android.ui.splash.SplashActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType

import dagger.hilt.android.HiltAndroidApp

import app.di.HiltApplicationBase
import app.ui.base.BaseActivity

import app.callback.BackPressHandler2
import app.callback.RetryListener
import app.callback.TextCallback

import app.database.LocalDatabase

import app.keystore.AuthManager

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.system.exitProcess

@HiltAndroidApp
class App : HiltApplicationBase() {

    /**
     * Static state that lives as long as the process and returns to these defaults only when the
     * process restarts.
     */
    companion object {
        @JvmStatic private var location: LatLng? = null
        @JvmStatic private var currentPage: String = ""
        @JvmStatic private var previousPage: String = ""
        @JvmStatic private var referrerPage: String = ""
        @JvmStatic private var pageTitle: String = ""
        @JvmStatic private var isPaused: Boolean = false
        @JvmStatic private var isOnline: Boolean = false
        @JvmStatic private var milesCalculatorMode: String = ""

        fun getLocation() = location

        fun getCurrentPage() = currentPage

        fun getPreviousPage() = previousPage

        fun isPaused() = isPaused

        fun getPageTitle() = pageTitle

        fun isOnline() = isOnline

        /**
         * Moves the current page into previousPage only when the page really changes: calling
         * updatePage("Home") twice leaves previousPage at the page before Home instead of setting
         * it to Home.
         */
        fun updatePage(currentPage: String) {
            if (getCurrentPage() != currentPage) {
                setPreviousPage(getCurrentPage())
                setCurrentPage(currentPage)
            }
        }

        fun setLocation(lng: LatLng?) {
            location = lng
        }

        fun setCurrentPage(title: String) {
            currentPage = title
        }

        fun setPreviousPage(title: String) {
            previousPage = title
        }

        fun setReferrerPage(title: String) {
            referrerPage = title
        }

        fun setPaused(paused: Boolean) {
            isPaused = paused
        }

        fun setPageTitle(title: String) {
            pageTitle = title
        }

        fun setMilesCalculatorMode(mode: String) {
            milesCalculatorMode = mode
        }

        /**
         * The parameter shadows the property, so the Companion qualifier is needed to assign the
         * property and not the read-only parameter.
         */
        fun setOnline(isOnline: Boolean) {
            Companion.isOnline = isOnline
        }
    }

    /**
     * These properties are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException; eygNumber catches that case for me.
     */
    lateinit var databaseHelper: LocalDatabase

    lateinit var settings: AppPreferences

    lateinit var authManager: AuthManager

    lateinit var me: Me

    lateinit var gamification: Gamification

    private var backgroundChangeListener: RetryListener? = null
    private var pushNotificationListener: BackPressHandler2? = null

    /**
     * The list is created on first read, so callers get a non-null list even though the type is
     * nullable; assigning null only makes the next read create a fresh empty list.
     */
    var notificationReceiverListeners: MutableList<TextCallback>? = null
        get() {
            if (field == null) {
                field = ArrayList()
            }
            return field
        }

    private var items: List<Any>? = null

    /**
     * Returns the customer number from the profile, or an empty string when me is unassigned, any
     * link in the chain is null, or the number is empty.
     */
    val eygNumber: String
        get() {
            return try {
                val tier: Me = me
                val details = tier.customerDetailsResponse
                val basicData = details?.customerBasicData
                (if (basicData?.eygNumber?.isNotEmpty() == true) basicData.eygNumber else "") ?: ""
            } catch (e: Exception) {
                ""
            }
        }

    /**
     * The signature check runs first, but a failed check only schedules the toast and the exit, so
     * the SDK setup below still runs until the delayed kill fires.
     */
    override fun onCreate() {
        super<HiltApplicationBase>.onCreate()

        if (!isSignatureValid()) {
            handleTamperedApp()
        }

        MobileCore.setApplication(this)
        MobileCore.configureWithAppID(resources.getString(R.string.property_id))

        // Registers all extensions as one batch; the callback runs after registration completes.
        MobileCore.registerExtensions(
            listOf(
                Identity.EXTENSION,
                Analytics.EXTENSION,
                UserProfile.EXTENSION,
                CampaignClassic.EXTENSION,
                Lifecycle.EXTENSION,
                Signal.EXTENSION
            )
        ) { o: Any? ->
            onAepInitialized(
                o
            )
        }

        //Akamai
        CYFMonitor.initialize(this)

        /* Note :
        ImageLoader.init(ImageLoaderConfiguration) should be called once in application
        This method initialize ImageLoader singleton that will be used in all application.
        */
        initImageLoader()
        // Configures a second loader taken from ImageLoaderHolder with the same options plus an
        // SVG decoder; the safe call skips it when the holder returns null.
        initImageLoaderWithDecoder()

        // Initialize the Places SDK
        try {
            // Reads the Maps API key from the manifest meta-data; a missing metaData bundle throws
            // on assignment to the non-null Bundle and is caught below, which leaves Places
            // uninitialized.
            val applicationInfo: ApplicationInfo = applicationContext.packageManager
                .getApplicationInfo(
                    applicationContext.packageName, PackageManager.GET_META_DATA
                )
            val bundle: Bundle = applicationInfo.metaData
            val apiKey: String? = bundle.getString("com.google.android.geo.API_KEY")
            Places.initializeWithNewPlacesApiEnabled(applicationContext, apiKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hashes each signing certificate with SHA-256, Base64-encodes the digest and trims trailing
     * whitespace, because Base64.DEFAULT appends a newline. It returns true as soon as one digest
     * matches the expected value. Any exception, including a null signer array hitting the !!
     * operators, yields false.
     */
    fun isSignatureValid(): Boolean {
        return try {
            val signingInfo: Array<Signature>?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                @SuppressLint("PackageManagerGetSignatures") val packageInfo =
                    packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES
                    )
                signingInfo = packageInfo.signingInfo!!.apkContentsSigners
            } else {
                @Suppress("DEPRECATION") val packageInfo =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                @Suppress("DEPRECATION") signingInfo = packageInfo.signatures
            }

            val actualSignature = "Dt1kdcwgugFCHsKf9YXrLr46PDCQWZAxpWLt8CNGzws="
            for (signature in signingInfo!!) {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(signature.toByteArray())
                val currentSignature =
                    String(Base64.encode(messageDigest.digest(),
                        Base64.DEFAULT)).trim { it <= ' ' }
                if (currentSignature == actualSignature) {
                    return true
                }
            }

            false
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Posts the toast to the main looper and schedules process termination 3000 ms later, so the
     * message has time to appear before the app goes away.
     */
    private fun handleTamperedApp() {
        // Show toast on the UI thread
        Handler(Looper.getMainLooper()).post { showUnauthorizedToast(this) }

        // Delay the termination of app tasks
        Handler(Looper.getMainLooper()).postDelayed({ killAppTasks(this) }, 3000)
    }

    private fun showUnauthorizedToast(app: App) {
        Toast.makeText(app.applicationContext, "Unauthorized app version detected!",
            Toast.LENGTH_LONG).show()
    }

    /**
     * Finishes every task of this app and removes it from recents, then kills the process;
     * exitProcess(1) follows in case execution continues past killProcess.
     */
    private fun killAppTasks(app: App) {
        val activityManager = app.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (task in activityManager.appTasks) {
            task.finishAndRemoveTask()
        }
        Process.killProcess(Process.myPid())
        exitProcess(1)
    }

    /**
     * Initializes the global ImageLoader singleton with disk and memory caching, RGB_565 bitmaps
     * at 2 bytes per pixel, EXIF-based orientation and MD5-named cache files. LIFO order loads the
     * most recently requested images first.
     */
    private fun initImageLoader() {
        val config = ImageLoaderConfiguration.Builder(
            applicationContext
        )
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .defaultDisplayImageOptions(
                DisplayImageOptions.Builder()
                    .cacheOnDisk(true).cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build()

            )
            .diskCacheFileNameGenerator(Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .build()
        ImageLoader.getInstance().init(config)
    }

    private fun initImageLoaderWithDecoder() {
        val config = ImageLoaderConfiguration.Builder(
            applicationContext
        )
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .defaultDisplayImageOptions(
                DisplayImageOptions.Builder()
                    .cacheOnDisk(true).cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .build()

            )
            .diskCacheFileNameGenerator(Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .imageDecoder(SvgImageDecoder())
            .build()
        ImageLoaderHolder.getImageLoader()?.init(config)
    }

    /**
     * Resets the auth manager only when no PIN is set and leaves it untouched otherwise. It then
     * starts SplashActivity in a new task and clears the existing back stack, so Back cannot
     * return to earlier screens.
     */
    fun restartToSplash() {
        if (!authManager.isPinSet()) {
            authManager.reset()
        }
        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    fun setItems(possessionList: List<Any>?) {
        this.items = possessionList
    }

    /**
     * Goes through the lazy getter, so the safe call always finds a list to add to.
     */
    fun addNotificationReceiverListener(listener: TextCallback) {
        notificationReceiverListeners?.add(listener)
    }

    fun removeNotificationReceiverListener(listener: TextCallback) {
        notificationReceiverListeners?.remove(listener)
    }

    /**
     * Single slot: a new listener replaces the previous one, and passing null clears it.
     */
    fun setBackgroundChangeListener(listener: RetryListener?) {
        backgroundChangeListener = listener
    }

    /**
     * Single slot like the one above; getNotificationHandler returns it only when the registered
     * object is a BaseActivity.
     */
    fun setPushNotificationListener(listener: BackPressHandler2?) {
        pushNotificationListener = listener
    }

    /** The screen in front that handles a tapped notification (the dashboard, while resumed). */
    fun getNotificationHandler(): BaseActivity? = pushNotificationListener as? BaseActivity

    fun getBackgroundChangeListener(): RetryListener? {
        return backgroundChangeListener
    }

    /**
     * Completion callback for extension registration; the argument is ignored and only a debug log
     * line is written.
     */
    private fun onAepInitialized(o: Any?) {
        Log.d("Adobe_launch_SDK", "AEP Mobile SDK is initialized")
    }

}
