/*
 * On resume, asks a hosting DashboardActivity to select its card store tab before super.onResume;
 * a host of another type only prints its cast error.
 */
package app.base

import app.ui.base.PageFragment
import com.belbezo.guest.android.ui.dashboard.DashboardActivity

open class ResumeDashboardFragmentB: PageFragment() {
    override fun onResume() {
        try {
            (activity as DashboardActivity?)?.selectCardStoreTab()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onResume()
    }
}
