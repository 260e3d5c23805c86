package app.base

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
}
