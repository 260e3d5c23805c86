package app.base

import app.ui.base.BaseActivity
import app.ui.base.PageFragment
import com.belbezo.guest.android.ui.dashboard.DashboardActivity

open class ResumeDashboardFragmentC: PageFragment() {
    /**
     * Clears the tab selection; a null activity is skipped and any other host only logs.
     */
    override fun onResume() {
        try {
            (activity as DashboardActivity?)?.resetTabSelection()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onResume()
    }

    /**
     * Hides the soft keyboard through the hosting activity; a host that is not a BaseActivity is
     * skipped.
     */
    fun hideKeyboard() {
        (activity as? BaseActivity)?.hideKeyboard()
    }
}
