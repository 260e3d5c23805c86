/*
 * Shows the app's gamification badges in a two-column grid and opens a BadgeDetailDialogFragment
 * for a tapped badge. The binding exists between onCreateView and onDestroyView. Page name and
 * site section are set before inflation, and page state is tracked when onPageReady fires.
 */
package account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AnalyticsTracker
import app.ui.base.PageFragment as BaseFragment
import app.binding.MyBadgesBinding

class MyBadgesFragment : BaseFragment()  {

    private var _binding: MyBadgesBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onPageReady() {
        super.onPageReady()
        val tracker = AnalyticsTracker(this)
        tracker.trackPageState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setPageName("conscious-choices : my-badges")
        setSiteSection("conscious-choices")
        _binding = MyBadgesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = GridLayoutManager(activity, 2)

        binding.badgesRecycler.layoutManager = layoutManager
        binding.badgesRecycler.isNestedScrollingEnabled = false

        // The empty view is hidden unconditionally; when badges is null no adapter is set and the
        // grid simply stays empty.
        binding.emptyView.visibility = View.GONE

        // Both gamification and its badges list must be non-null before the non-null assertion
        // below.
        if (getApp()?.gamification != null && getApp()?.gamification?.gamificationDetails?.badges != null) {
            binding.badgesRecycler.adapter = BadgesAdapter(
                requireActivity(), getApp()?.gamification?.gamificationDetails?.badges!!
            ) { position, myBadge ->
                val fragment = BadgeDetailDialogFragment().apply {
                    // The badge is handed over with setBadge before show, since the dialog reads
                    // it in onViewCreated.
                    setBadge(myBadge)
                }
                fragment.show(childFragmentManager, "MyBadgesDialogFragment")
            }
        }
    }
}
