/*
 * Runs a four-page intro carousel that advances by itself and then sends the user to a login
 * screen. onCreate inflates the layout and calls setupPager. setupPager clears the show-intro
 * setting, fills pages with IntroFragment instances, wires up the adapter, the dots indicator and
 * this activity as page listener, and starts a Timer. Each tick reaches the main thread through
 * MainHandlerTask and moves the pager, and onDestroy cancels that timer. Page changes swap the
 * title text, and a click on that text logs an analytics action and opens FastLoginActivity or
 * LoginActivity.
 */
package com.belbezo.guest.android.ui.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker
import app.binding.DotsPagerBinding
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.login.FastLoginActivity
import com.belbezo.guest.android.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer

@AndroidEntryPoint
class IntroActivity : IntroActivityBase(), ViewPager.OnPageChangeListener
{
    private lateinit var binding : DotsPagerBinding

    // Backing list for IntroPagerAdapter; its size sets the adapter count, the last-page checks in
    // onClick and onPageSelected, and the wrap point of the auto-advance.
    val pages = ArrayList<Fragment>()
    // Milliseconds before the first auto-advance tick; period below is the gap between later
    // ticks.
    private val delay : Long = 1000
    private val period : Long = 5000
    // Index the next tick will show; it is written only inside the runnable.
    private var currentPage = 0
    // Kept so onDestroy can cancel the schedule; null before setupPager runs and after destroy.
    private var timer : Timer? = null

    fun setupPager()
    {
        binding.pagerContainer.visibility = View.VISIBLE

        // Cleared before the pager is built, so the intro counts as seen even if the steps below
        // throw.
        this.app.settings.setShowIntro(false)

        try
        {
            this.pages.add(IntroFragment.factory.create(1, "2131231264"))
            this.pages.add(IntroFragment.factory.create(2, "2131231265"))
            this.pages.add(IntroFragment.factory.create(3,"2131231266"))
            this.pages.add(IntroFragment.factory.create(4,"2131231267"))

            val pageCount = this.pages.size

            binding.viewPager.adapter = IntroPagerAdapter(supportFragmentManager)
            // With four pages, a limit of 4 keeps every page alive wherever the pager sits.
            binding.viewPager.offscreenPageLimit = 4
            binding.dotsIndicator.setViewPager(binding.viewPager)
            binding.viewPager.addOnPageChangeListener(this)

            // Advances the pager on every tick, wrapping back to the first page
            val runnable = Runnable {

                // Example with four pages: ticks show items 0, 1, 2, 3, then currentPage reaches 4
                // and resets to 0, so the fifth tick returns to the first page.
                if (currentPage == pageCount)
                    currentPage = 0

                binding.viewPager.setCurrentItem(currentPage++, true)
            }

            // Timer fires on its own thread; MainHandlerTask reposts each tick to the main looper
            // because the pager's views must be changed on the UI thread.
            val timer = Timer()
            this.timer = timer
            timer.schedule(MainHandlerTask(runnable), delay, period)
        }
        catch (e:Exception)
        {
            // A failure while building the pager is only printed, and the screen keeps whatever
            // was set up before it.
            e.printStackTrace()
        }
    }

    // Acts only on the title text; any other view id falls through the when and nothing happens.
    fun onClick(v: View)
    {
        when (v.id)
        {
            binding.titleText.id ->
            {
                // On the last page the action is logged as next, on any other page as skip; the
                // screen number is the pager index plus one, so index 0 logs screen1.
                if (binding.viewPager.currentItem == pages.size - 1)
                {
                    AnalyticsTracker(this).setSiteSection("welcome")
                        .setLinkName("next")
                        .setLinkPage("welcome: next")
                        .setLinkClick("1")
                        .setPreviousPage(App.getPreviousPage())
                        .trackAction("welcome:screen" + (binding.viewPager.currentItem + 1) + ":next")
                }
                else
                {
                    AnalyticsTracker(this).setSiteSection("welcome")
                        .setLinkName("skip")
                        .setLinkPage("welcome:screen" + (binding.viewPager.currentItem + 1) + " :skip")
                        .setLinkClick("1")
                        .setPreviousPage(App.getPreviousPage())
                        .trackAction("welcome:screen" + (binding.viewPager.currentItem + 1) + ":skip")
                }
                // A stored PIN routes to FastLoginActivity, otherwise LoginActivity opens.
                if (this.app.authManager.isPinSet())
                {
                    val intent:Intent = Intent(this, FastLoginActivity::class.java)
                    startActivity(intent)
                }
                else
                {
                    val intent:Intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                }

                // Finishing takes the intro off the back stack, so Back from the login screen does
                // not return here.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = DotsPagerBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Must run after binding is assigned, since setupPager reads the lateinit binding.
        setupPager()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    {
    }

    override fun onPageSelected(position: Int)
    {
        // The last page shows next_desc2 and every other page next_desc, the same split onClick
        // uses for next and skip.
        if (position == this.pages.size - 1)
            binding.titleText.setText(R.string.next_desc2)
        else
            binding.titleText.setText(R.string.next_desc)

    }

    override fun onPageScrollStateChanged(state: Int)
    {
    }

    override fun onStart()
    {
        super.onStart()

        this.changeSystemStatusBarColor(true, true)
        this.setContentBackground(R.color.black)
    }

    override fun onDestroy()
    {
        // Stops further ticks so the runnable no longer moves the pager of a destroyed activity.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    // Inner so it reads the activity's pages list directly; getItem hands back the prebuilt
    // fragments instead of creating new ones.
    inner class IntroPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager)
    {
        override fun getCount() : Int
        {
            return pages.size
        }

        override fun getItem(i: Int)  : Fragment
        {
            return pages.get(i)
        }
    }
}
