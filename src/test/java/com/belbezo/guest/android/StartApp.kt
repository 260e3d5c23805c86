package com.belbezo.guest.android

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belbezo.guest.android.ui.splash.SplashActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stub.AndroidKeyStoreProvider
import java.io.File
import java.time.Duration

/**
 * Not a test: starts the app under Robolectric, playing the host's part. It grants the location
 * permission a user would grant, launches the launcher activity, runs the main looper for 2.9 s
 * (App's unsigned-build kill fires at 3 s), prints the texts on screen and saves a screenshot.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installHostKeyStore() = AndroidKeyStoreProvider.install()
    }


    @Test
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // App was created at this main-looper time; its kill request fires 3 s later.
        val deadline = SystemClock.uptimeMillis() + 2900
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Network answers arrive on other threads in real time, so the looper runs in small steps.
        while (SystemClock.uptimeMillis() + 50 <= deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        println("APP: ${RuntimeEnvironment.getApplication().javaClass.name}, screen ${controller.get().javaClass.simpleName}" +
            (started?.let { ", started ${it.component?.className}" } ?: ""))
        val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: controller.get().window
        dump(controller.get().window.decorView, 0)
        if (window != controller.get().window) dump(window.decorView, 0)
        save(window.decorView, "start.png")
    }

    private fun dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ".repeat(depth) + "\"${view.text}\"")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    private fun save(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot.dir") ?: "target/screenshots", name)
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${out.absolutePath}")
    }
}
