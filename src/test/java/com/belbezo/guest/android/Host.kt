package com.belbezo.guest.android

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics.ForgotPasswordResult
import app.booking.BookingApi
import app.di2.NetworkModule
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stub.AndroidKeyStoreProvider
import stub.GuestServer
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/**
 * A test of screens the host starts, against the stand-in server. App was created just before
 * each test; its unsigned-build kill fires 3 s later, so each test runs within the deadline.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun installHostKeyStore() = AndroidKeyStoreProvider.install()
    }

    protected val app get() = RuntimeEnvironment.getApplication() as App
    protected lateinit var server: GuestServer
    protected val deadline = SystemClock.uptimeMillis() + 2900

    @Before
    fun startServer() {
        server = startStandInServer()
    }

    @After
    fun stopServer() = server.stop()

    /** The intent of the next screen the app starts, once it has started one. */
    protected fun nextIntent(): Intent? {
        runMainLooper(deadline) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }
}

/**
 * Starts the stand-in server on the given data, accepting the client credentials the app holds,
 * and points the app at it.
 */
fun startStandInServer(dataDir: Path = Paths.get("stubs/server/data")): GuestServer {
    val app = RuntimeEnvironment.getApplication()
    val server = GuestServer(dataDir,
        app.getString(R.string.def_uat_auth_basic), app.getString(R.string.def_uat_auth_basic_prod))
    server.start()
    System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
    return server
}

/**
 * Runs the splash's start-up sync (guest token, validation messages, links, metadata) through the
 * app's own repository, as it ran before any screen after the splash opens.
 */
fun runStartupSync() {
    val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()
    val sync = component.javaClass.getDeclaredMethod("bookingApi").apply { isAccessible = true }
        .invoke(component) as BookingApi
    runBlocking {
        for (step in listOf(sync::fetchNotifications, sync::fetchOffers, sync::clearBookingCache, sync::fetchMembership)) {
            check(step() is ForgotPasswordResult.ResourceSuccess)
        }
    }
}

/**
 * Runs the main looper as a device would while network answers arrive on other threads: due tasks
 * run at once; the clock moves on to the next delayed task (a frame, a timer) only while no request
 * is in flight. Stops at the deadline (main-looper time) or as soon as done() holds. Frames follow
 * the clock (the choreographer does not move it on its own).
 */
fun runMainLooper(deadline: Long, done: () -> Boolean = { false }) {
    ShadowChoreographer.setPaused(true)
    val looper = shadowOf(Looper.getMainLooper())
    var quiet = 0
    while (!done()) {
        looper.idle()
        if (done()) return
        Thread.sleep(5)
        if (!looper.isIdle || requestsInFlight()) {
            quiet = 0
            continue
        }
        val now = SystemClock.uptimeMillis()
        // The next task, or the next frame when an animation or a layout asked for one.
        val frame = ShadowChoreographer.getNextVsyncTimeNanos() / 1_000_000
        val task = looper.nextScheduledTaskTime.toMillis()
        val next = listOf(frame, task).filter { it > now }.minOrNull() ?: (now + 16)
        // A long jump waits until the app has been quiet for a while in real time.
        if (next - now > 50 && ++quiet < 100) continue
        quiet = 0
        if (next > deadline) {
            if (now < deadline) looper.idleFor(Duration.ofMillis(deadline - now))
            return
        }
        looper.idleFor(Duration.ofMillis(next - now))
    }
}

// Coroutine workers and OkHttp threads are runnable only while they work on a request.
private fun requestsInFlight(): Boolean = Thread.getAllStackTraces().keys.any {
    (it.name.startsWith("DefaultDispatcher-worker") || it.name.startsWith("OkHttp")) && it.state == Thread.State.RUNNABLE
}

/** The resumed fragment of this type in the manager, or else among its fragments' children. */
fun <T : Fragment> findResumed(type: Class<T>, manager: FragmentManager): T? =
    manager.fragments.firstNotNullOfOrNull { f -> if (type.isInstance(f) && f.isResumed) type.cast(f) else findResumed(type, f.childFragmentManager) }

/** The texts of the shown text views in this view's tree, in view order. */
fun shownTexts(v: View?): List<String> = when (v) {
    is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
    is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
    else -> emptyList()
}

/** The texts the latest dialog shows, in view order. */
fun latestDialogTexts(): List<String> {
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    return texts(ShadowDialog.getLatestDialog().window!!.decorView).filter { it.isNotEmpty() }
}

/** Taps the keys of a PIN pad, one digit each. */
fun press(keyPad: View, digits: String) {
    fun key(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { key(g.getChildAt(it), text) } }
    digits.forEach { key(keyPad, it.toString())!!.performClick() }
}

/** Taps the view of the latest dialog that shows this text. */
fun clickDialogText(text: String) {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
}

/** Runs the main looper until the latest dialog shows this text (progress dialogs come and go). */
fun runUntilDialogShows(deadline: Long, text: String) = runMainLooper(deadline) {
    ShadowDialog.getLatestDialog()?.isShowing == true && latestDialogTexts().contains(text)
}
