/*
 * On resume, asks a hosting DashboardActivity to select its profile tab before super.onResume; a
 * host of another type only prints its cast error.
 */
package app.base

import app.ui.base.PageFragment
import com.belbezo.guest.android.ui.dashboard.DashboardActivity

open class ResumeDashboardFragmentA: PageFragment() {
    override fun onResume() {
        try {
            (activity as DashboardActivity?)?.selectProfileTab()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onResume()
    }
}
