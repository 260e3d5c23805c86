package com.belbezo.guest.android

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The screens a member reaches by touch from sign-in, on a phone of 360 by 740 dp: each control
 * they show has a size, lies on the screen and takes a touch at its centre, and each step is a
 * real touch. Each screen's views (size and place) are printed and its picture saved to
 * target/screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest : StandInServerTest() {

    private val faults = mutableListOf<String>()

    @Before
    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @Test
    fun eachScreenWithinReachIsUsable() {
        runStartupSync()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        look(login, "login")
        login.findViewById<TextInputLayout>(R.id.loginUserNameLayout).editText!!.setText("500100001")
        login.findViewById<TextInputLayout>(R.id.loginPasswordLayout).editText!!.setText("Falcon#2026")
        tap(login, login.findViewById(R.id.loginBtn))
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, nextIntent()).setup().get()
        runMainLooper(deadline) { shownTexts(dashboard.window.decorView).contains("31 Mar 2027") }
        // The messaging number question comes over Home first.
        look(dashboard, "whatsapp_number")
        tapText(dashboard, "Cancel")
        look(dashboard, "home")
        for ((tab, name) in listOf(R.id.cards_tab to "cards", R.id.offers_tab to "offers",
                R.id.cardStore_tab to "card_store", R.id.profile_tab to "profile")) {
            tap(dashboard, dashboard.findViewById(tab))
            look(dashboard, name, wait = 250)
        }
        tapText(dashboard, "Personal information")
        look(dashboard, "personal_information", wait = 250)
        assertTrue(shownTexts(dashboard.window.decorView).contains("layla.haddad@example.com"))
        assertEquals(emptyList<String>(), faults)
    }

    /** Taps the shown text's view, or the control that holds it, after scrolling it into view. */
    private fun tapText(activity: Activity, text: String) {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val control = generateSequence(find(window(activity).decorView)) { it.parent as? View }.first { it.isClickable }
        control.requestRectangleOnScreen(Rect(0, 0, control.width, control.height), true)
        tap(activity, control)
    }

    /** Taps the view at its centre, as a finger would, after checking it can be seen and reached. */
    private fun tap(activity: Activity, view: View) {
        val root = window(activity).decorView
        assertTrue("${name(view)} cannot be tapped", check(view, root) && hit(root, centre(view)) === view)
        val (x, y) = centre(view)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        runMainLooper(minOf(deadline, SystemClock.uptimeMillis() + 50))
    }

    private fun window(activity: Activity) =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: activity.window

    /** Prints the screen's shown views with their places, saves its picture and notes each fault. */
    private fun look(activity: Activity, screen: String, wait: Long = 100) {
        runMainLooper(minOf(deadline, SystemClock.uptimeMillis() + wait))
        val root = window(activity).decorView
        println("SCREEN $screen ${root.width}x${root.height}")
        fun walk(v: View, depth: Int) {
            if (!v.isShown) return
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            println("  ".repeat(depth) + "${name(v)} ${at[0]},${at[1]} ${v.width}x${v.height}" +
                ((v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""))
            if (v.hasOnClickListeners() && isBlank(v)) faults += "$screen: ${name(v)} has no word or image"
            if (isControl(v) && !check(v, root)) faults += "$screen: ${name(v)} ${at[0]},${at[1]} ${v.width}x${v.height}"
            else if (isControl(v) && onScreen(v) && hit(root, centre(v)).let { it != null && !isInside(it, v) && !isInside(v, it) }) {
                faults += "$screen: ${name(v)} is covered by ${name(hit(root, centre(v)))}"
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(root, 0)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("screenshot.dir") ?: "target/screenshots", "$screen.png")
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Something to tap or read; a clickable container with nothing in it is a row the code has not filled. */
    private fun isControl(v: View) = v.hasOnClickListeners() && !(v is ViewGroup && v.childCount == 0) ||
        v is EditText || (v is TextView && v.text.isNotEmpty())

    private fun isBlank(v: View) = v.background == null && when (v) {
        is TextView -> v.text.isEmpty() && v.compoundDrawables.all { it == null }
        is ImageView -> v.drawable == null
        else -> false
    }

    /** It has a size and lies on the screen, but for the way it can be scrolled into view. */
    private fun check(v: View, root: View): Boolean {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return v.width > 0 && v.height > 0 &&
            (at[0] >= 0 && at[0] + v.width <= root.width || scrolls(v, horizontally = true)) &&
            (at[1] >= 0 && at[1] + v.height <= root.height || scrolls(v, horizontally = false))
    }

    private fun scrolls(v: View, horizontally: Boolean): Boolean = generateSequence(v.parent as? View) { it.parent as? View }.any {
        when (it) {
            is RecyclerView -> it.layoutManager?.let { m -> if (horizontally) m.canScrollHorizontally() else m.canScrollVertically() } == true
            is ViewPager2 -> (it.orientation == ViewPager2.ORIENTATION_HORIZONTAL) == horizontally
            is ViewPager, is HorizontalScrollView -> horizontally
            is ScrollView, is NestedScrollView, is AbsListView -> !horizontally
            else -> false
        }
    }

    /** Its centre is not clipped away by what holds it (a list or scroll view it is scrolled out of). */
    private fun onScreen(v: View): Boolean {
        val shown = Rect()
        val (x, y) = centre(v)
        return v.getGlobalVisibleRect(shown) && shown.contains(x.toInt(), y.toInt())
    }

    private fun centre(v: View): Pair<Float, Float> {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        return (at[0] + v.width / 2f) to (at[1] + v.height / 2f)
    }

    /** The view a touch at this point goes to: the topmost shown view there that takes touches. */
    private fun hit(v: View, point: Pair<Float, Float>): View? {
        if (!v.isShown) return null
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (point.first < at[0] || point.second < at[1] || point.first >= at[0] + v.width || point.second >= at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), point)?.let { return it }
        return v.takeIf { it.isClickable || it.isLongClickable || it is ScrollView || it is NestedScrollView || it is RecyclerView }
    }

    private fun isInside(v: View?, outer: View): Boolean = v != null && generateSequence(v) { it.parent as? View }.any { it === outer }

    private fun name(v: View?): String = v?.let {
        v.javaClass.simpleName + if (v.id > 0) "#" + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("${v.id}") else ""
    } ?: "nothing"
}
