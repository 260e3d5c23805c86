package com.belbezo.guest.android

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stub.AndroidKeyStoreProvider
import java.io.File

/**
 * Not a test: starts the app under Robolectric, playing the host's part, against the stand-in
 * server. It grants the location permission a user would grant, launches the launcher activity and
 * then the screen the app starts, runs the main looper for 2.9 s (App's unsigned-build kill fires
 * at 3 s), prints the texts on screen and saves a screenshot.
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
        val app = RuntimeEnvironment.getApplication()
        val server = startStandInServer()
        ShadowChoreographer.setPaused(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // App was created at this main-looper time; its kill request fires 3 s later.
        val deadline = SystemClock.uptimeMillis() + 2900
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        runMainLooper(deadline) { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        println("APP: ${RuntimeEnvironment.getApplication().javaClass.name}, screen ${controller.get().javaClass.simpleName}" +
            (started?.let { ", started ${it.component?.className}" } ?: ""))
        // The host launches what the app started (RedirectActivity once the start has succeeded).
        val screen = started?.let { Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<out Activity>, it).setup().get() }
            ?: controller.get()
        runMainLooper(deadline)
        println("SCREEN: ${screen.javaClass.simpleName}")
        val window = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: screen.window
        dump(screen.window.decorView, 0)
        if (window != screen.window) dump(window.decorView, 0)
        save(window.decorView, "start.png")
        println("SERVER: " + server.requestLog())
        server.stop()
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
