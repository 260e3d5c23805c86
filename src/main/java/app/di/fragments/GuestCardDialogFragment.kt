/*
 * Shows a full-screen, untitled dialog with a pager of two MemberCardFragment pages, made with
 * first flag true then false and second flag true for both. It also has a page indicator bound to
 * that pager and a close icon that dismisses the dialog. The view binding is created in
 * onCreateView, used in onViewCreated and cleared in onDestroyView, so it exists only while the
 * view does.
 */
package app.di.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.binding.PagerBinding2
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.R

/**
 * The member's card in full screen, opened from the tier page: the front and the back (with the
 * member number barcode) as two swipeable pages of MemberCardFragment.
 */
class GuestCardDialogFragment : BaseDialogFragment() {

    /**
     * Null outside the view's lifetime; onViewCreated reads it through let, so nothing is wired if
     * it is null.
     */
    private var binding: PagerBinding2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment needs setStyle before its dialog is built, which is why the call sits in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PagerBinding2.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view references while the fragment object may outlive
        // its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            b.titleText.setText(R.string.home_guest_card)
            b.iconImage.setOnClickListener { dismiss() }
            b.viewPager.adapter = CardFacesAdapter(
                childFragmentManager,
                listOf(MemberCardFragment.newInstance(true, true), MemberCardFragment.newInstance(false, true))
            )
            b.pageIndicator.setViewPager(b.viewPager)
        }
    }

    /**
     * Serves a fixed, prebuilt list, so getItem returns the same instance for a position each
     * time; only the visible page is resumed.
     */
    private class CardFacesAdapter(fragmentManager: FragmentManager, private val faces: List<Fragment>) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = faces.size

        override fun getItem(position: Int): Fragment = faces[position]
    }
}
