/*
 * Base fragment that tracks its attach and visibility state, hands messages, errors and loader
 * control to the host activity cast to ActivityHelper, and wires the toolbar's back, option and
 * notification badge. onAttach marks the fragment attached, runs onVisible and registers it with
 * App as a notification listener, and onDetach unregisters it. onResume binds the toolbar, then
 * calls onLoadComplete, trackPageName and onPageReady in that order. setUserVisibleHint can run
 * onResume again. onText posts a badge refresh to the main thread. Most calls cast the host to
 * ActivityHelper, so the host must implement it.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.callback.MessageCallback
import app.callback.TextCallback
import com.belbezo.guest.android.App
import com.belbezo.guest.android.R
import com.belbezo.guest.android.ui.chatbot.ChatBotActivity
import com.belbezo.guest.android.ui.dashboard.DashboardActivity
import com.belbezo.guest.android.ui.widgets.LoadingView
import com.belbezo.guest.android.ui.widgets.Toolbar
import com.google.android.material.textfield.TextInputLayout

open class PageFragment: Fragment(), TextCallback {

    /**
     * Filled on the first getApp call while attached and reused afterwards.
     */
    private var app: App? = null
    private var loadingView : LoadingView? = null
    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    private var visibleToUser = false
    private var attached = false
    private var viewCreated = false
    /**
     * Cached by whichever of onResume, updateNotificationCount or refreshNotificationBadge finds
     * the view first.
     */
    private var toolbar: Toolbar? = null

    private var pageName = ""

    private var siteSection = ""

    open fun onVisible() {
        // Nothing happens before onAttach, and either visibility source is enough to count as
        // visible.
        if (attached && (userVisibleHint || visibleToUser)) {
            onVisibleTrack()
            if (isActivityActive()) {
                (activity as ActivityHelper).notifyPageVisible()
            }
        }
    }


    /**
     * The cast fails when the fragment is detached or the host is not an ActivityHelper.
     */
    open fun getMessage(messageId: String?) : String{
        return (activity as ActivityHelper).getMessageText(messageId)
    }

    /**
     * A null messageId throws at the !! instead of reaching the activity.
     */
    open fun showInputError(editText: TextInputLayout, messageId: String?){
        (activity as ActivityHelper).showInputError(editText, messageId!!)
    }

    open fun showViewError(view: MessageCallback, messageId: String?) {
        (activity as ActivityHelper).showInputError(view, messageId!!)
    }

    open fun showErrorMessage(view: MessageCallback, messageId: String?) {
        (activity as ActivityHelper).showInputErrorTitle(view,messageId)
    }

    /**
     * Returns null while there is no activity, so callers use ?. on the result.
     */
    fun getApp(): App? {
        if (activity == null) {
            return null
        }

        if (app == null) {
            app = requireActivity().application as App
        }
        return app
    }

    open fun showLoading() {

    }

    open fun hideLoading() {
        (activity as ActivityHelper).hideLoader()
    }

    /**
     * Created on the first call and the same instance is returned afterwards.
     */
    open fun getLoadingView(): LoadingView {
        if(loadingView==null) {
            loadingView = LoadingView(activity)
        }
        return loadingView!!
    }

    protected open fun onVisibleTrack() {
        trackPageName()
    }

    /**
     * Any host other than these two activities is left unchanged.
     */
    open fun navigateBack() {
        if (activity is DashboardActivity) {
            (activity as DashboardActivity).navigateToMyCards()
        } else if (activity is ChatBotActivity) {
            requireActivity().finish()
        }
    }

    /**
     * When the toolbar is hidden or the host is not an ActivityHelper, this falls back to goBack.
     * Otherwise the host must be a DashboardActivity for the cast to succeed.
     */
    open fun openOptions() {
        if (!isActivityActive()) {
            goBack()
        } else {
            (activity as DashboardActivity?)!!.navigateToSearch()
        }
    }

    open fun goBack() {
        (activity as ActivityHelper).goBack()
    }

    fun getPageName(): String {
        return pageName
    }

    fun getSiteSection(): String {
        return siteSection
    }

    /**
     * Returns false for non-ActivityHelper hosts, so the toolbar and badge code treats them as
     * inactive.
     */
    open fun isActivityActive(): Boolean {
        return if (activity is ActivityHelper) {
            (activity as ActivityHelper).shouldShowToolbar()
        } else false
    }

    protected open fun onPageReady() {}

    open fun onLoadComplete() {
        (activity as ActivityHelper).onLoadFinished()
    }

    open fun getService(service: String): Any? {
        return activity?.getSystemService(service)
    }

    protected fun isViewCreated(): Boolean {
        return viewCreated
    }

    open fun updateNotificationCount(count: Int) {
        // The lookup is retried on every call while the cache is still null, so a count sent
        // before the view exists is dropped.
        if (toolbar == null) {
            toolbar = view?.findViewById(R.id.toolbar)
        }

        if (toolbar != null) {
            toolbar!!.setNotificationCount(count)
        }
    }

    /**
     * The name is stored even when empty. For example, trackPage("") clears pageName and skips
     * App.setCurrentPage.
     */
    fun trackPage(page: String) {
        setPageName(page)
        if (pageName.isNotEmpty()) App.setCurrentPage(page)
    }

    open fun trackPageName() {
        if (pageName.isNotEmpty()) App.setCurrentPage(pageName)
    }

    open fun unregisterListener() {
        if (activity is DashboardActivity) {
            getApp()?.removeNotificationReceiverListener(this)
        } else if (activity is ChatBotActivity) {
            getApp()?.removeNotificationReceiverListener(this)
        }
    }

    open fun registerListener() {
        if (activity is DashboardActivity) {
            getApp()?.addNotificationReceiverListener(this)
        } else if (activity is ChatBotActivity) {
            getApp()?.addNotificationReceiverListener(this)
        }
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setSiteSection(siteSection: String) {
        this.siteSection = siteSection
    }

    protected fun setViewCreated(viewCreated: Boolean) {
        this.viewCreated = viewCreated
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
        onVisible()
        // Only DashboardActivity or ChatBotActivity hosts are registered, matching
        // unregisterListener.
        registerListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewCreated = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDetach() {
        // Runs before super.onDetach so the activity type check still sees the host.
        unregisterListener()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Pages not marked user-visible skip toolbar binding, loader completion and tracking until
        // setUserVisibleHint calls onResume again.
        if (!userVisibleHint) return
        // Failures such as requireView throwing without a view are printed and swallowed, so
        // onLoadComplete and tracking still run.
        try {
            toolbar = requireView().findViewById(R.id.toolbar)
            if (toolbar != null) {
                toolbar!!.setOnBackClickListener { view: View? ->
                    onBackClicked(view)
                }
                toolbar!!.setOnOptionClickListener { view: View? ->
                    onOptionClicked(view!!)
                }

                if (isActivityActive()) {
                    // The badge falls back to 0 when the app or its databaseHelper is missing.
                    toolbar!!.setNotificationCount(getApp()?.databaseHelper?.unbadgedNotificationCount ?: 0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onLoadComplete()

        trackPageName()
        onPageReady()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        onVisible()
        // A page that becomes visible while already resumed gets the same toolbar binding and
        // tracking as a normal resume.
        if (isVisibleToUser && isResumed) onResume()
    }

    private fun onBackClicked(view: View?) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onOptionClicked(view: View) {
        // Each id is checked on its own, and ids that match nothing are ignored.
        if (view.id == R.id.close_button) navigateBack()
        if (view.id == R.id.settings_button) openOptions()
        if (view.id == R.id.iv_notification) (activity as? DashboardActivity)?.navigateToNotifications()
        if (view.id == R.id.iv_chatbot) (activity as? DashboardActivity)?.navigateToChatBot()
    }

    override fun onText(link: String?) {
        if (link != null) {
            try {
                // The refresh is skipped while the nav destination is settings_fragment. The
                // exception thrown when there is no NavController is caught here.
                if (findNavController().currentDestination?.id != R.id.settings_fragment) {
                    // Posting to the main looper runs the toolbar update on the main thread
                    // whatever thread delivers onText.
                    Handler(Looper.getMainLooper()).post{ refreshNotificationBadge()}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun refreshNotificationBadge() {
        // The view is searched only when nothing is cached and a view exists, so requireView
        // cannot throw here.
        if(toolbar == null && view != null) {
            try {
                toolbar = requireView().findViewById(R.id.toolbar)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }

        if (isActivityActive() && toolbar != null) {
            toolbar!!.setNotificationCount(getApp()?.databaseHelper?.unbadgedNotificationCount ?: 0)
        }
    }

}
