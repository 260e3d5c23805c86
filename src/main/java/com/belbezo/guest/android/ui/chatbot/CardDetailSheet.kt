/*
 * Shows a card as a bottom dialog: one card image in a pager, then either the card's transaction
 * list or a bottom layout when there are none. The caller assigns the public fields before the
 * view is created, and onViewCreated copies them into the layout. Tapping titleText passes
 * parentId and postbackValue to the PostbackListener and then closes the dialog. The binding
 * exists only from onCreateView until onDestroyView, and every view access falls inside that
 * window.
 */
package com.belbezo.guest.android.ui.chatbot

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.ui.cardstore.CardImageFragment
import app.binding.PagerBinding2 as PagerBinding
import app.di.fragments.TransactionAdapter
import com.belbezo.guest.android.data.model.response.home.Transaction
import java.util.Date

class CardDetailSheet :
    BaseDialogFragment(),
    View.OnClickListener {

    /**
     * Called from onClick before dismiss, so the listener still gets the values this sheet was
     * given.
     */
    interface PostbackListener {
        fun onPostback(parentId: Long, value: String?)
    }

    /**
     * These fields are read only in onViewCreated and onClick, so they must be set before the view
     * is created; later changes are not shown.
     */
    var parentId: Long = 0
    var title: String? = null
    var imageFront: String? = null
    var transactions: List<Transaction>? = null
    var postbackValue: String? = null
    var buttonText: String? = null
    var listener: PostbackListener? = null
    var cardNumber: String? = null
    var expDate: Date? = null
    /**
     * Assigned in onCreateView and cleared in onDestroyView; the binding getter throws if it is
     * used outside that span.
     */
    private var _binding: PagerBinding? = null
    private val binding get() = _binding!!

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        dialog!!.window!!.attributes.windowAnimations = com.belbezo.guest.android.R.style.DialogAnimation
    }

    override fun onClick(v: View) {
        // Only the titleText view starts the postback; the close icon uses its own lambda in
        // onViewCreated.
        if (v == binding.titleText) {
            listener?.onPostback(parentId, postbackValue)
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window is set up before inflating: no title bar, a transparent background so the
        // layout's own shape shows, and outside touches do not cancel.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.belbezo.guest.android.R.style.AppCompatDialog)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)
        _binding = PagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The local copy lets the null check smart-cast the dialog for the lines below.
        val dialog = dialog // safety check
        if (dialog != null) {
            // Full width and content height, pinned to the bottom, so the dialog rises as a bottom
            // sheet.
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.iconImage.setOnClickListener { dismiss() }
        // The pager holds only one page, so the indicator stays hidden.
        binding.pageIndicator.visibility = View.GONE
        binding.listView.layoutManager = LinearLayoutManager(activity)
        binding.titleText.text = buttonText
        binding.titleText.setOnClickListener(this)
        binding.subtitleText.text = title
        // Exactly one CardImageFragment is built, with imageFront passed under "imageUrl"; a null
        // imageFront is stored as a null string.
        val images = mutableListOf<Fragment>()
        images.add(CardImageFragment().apply {
            arguments = Bundle().apply { putString("imageUrl", imageFront) }
        })
        // childFragmentManager nests the page fragments inside this dialog's own fragment
        // lifecycle.
        binding.viewPager.adapter = CardPagerAdapter(childFragmentManager, images)
        binding.pageIndicator.setViewPager(binding.viewPager)
        // Two transactions show the list and hide bottomLayout; a null or empty list does the
        // reverse.
        if (!transactions.isNullOrEmpty()) {
            binding.listView.adapter = TransactionAdapter(activity, transactions!!, true)
            binding.listView.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.GONE
        } else {
            binding.listView.visibility = View.GONE
            binding.bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Serves a fixed list by position, so the page count equals the list size, which is 1 here.
     */
    private class CardPagerAdapter(manager: FragmentManager?, val fragments: List<Fragment>) : FragmentPagerAdapter(manager!!) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

    }

}
