/*
 * Shows a bottom dialog with a two-column grid of carousel entries and a search box that narrows
 * them as the user types. ChatCarouselAdapter displays the items, and each keystroke filters the
 * full chatSubItems list again and replaces the adapter's items. Choosing an entry closes the
 * dialog and passes parentId and the entry to the CarouselSelectionListener. The caller must set
 * chatSubItems and the other public fields before the view is created.
 */
package com.belbezo.guest.android.ui.chatbot

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.BaseDialogFragment
import com.belbezo.guest.android.data.model.common.ChatSubImageCarousel
import com.belbezo.guest.android.data.model.common.ChatSubItem
import app.binding.SearchResultBinding
import java.util.Locale

class ChatSubCarouselSheet :
    BaseDialogFragment(),
    ChatCarouselAdapter.OnItemClickListener,
    TextWatcher {

    interface CarouselSelectionListener {
        fun onCarouselItemClicked(parentId: Long, item: ChatSubImageCarousel?)
    }

    /**
     * Stays null when chatSubItems is null, so filtering then does nothing because of the safe
     * calls.
     */
    private var adapter: ChatCarouselAdapter? = null
    var listener: CarouselSelectionListener? = null
    var title: String? = null
    var description: String? = null
    var chatSubItems: List<ChatSubItem>? = null
    var parentId: Long = 0
    private var _binding: SearchResultBinding? = null
    private val binding get() = _binding!!


    /**
     * The dialog is dismissed before the listener runs. The item must be a ChatSubImageCarousel,
     * or the cast throws.
     */
    override fun onItemClick(pos: Int, item: ChatSubItem) {
        dismiss()
        listener?.onCarouselItemClicked(parentId, item as ChatSubImageCarousel)
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        dialog!!.window!!.attributes.windowAnimations = com.belbezo.guest.android.R.style.DialogAnimation;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(DialogFragment.STYLE_NO_TITLE, com.belbezo.guest.android.R.style.AppCompatDialog)
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)
        _binding = SearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog // safety check
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window!!.setLayout(width, height)
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clearButton.setOnClickListener { dismiss() }
        // The title goes into countText and the description into titleText.
        binding.countText.text = title
        binding.titleText.text = description
        binding.searchInput.addTextChangedListener(this)
        binding.resultList.layoutManager = GridLayoutManager(activity, 2)
        // Nested scrolling is off so the grid does not claim scroll gestures from a parent that
        // scrolls.
        binding.resultList.isNestedScrollingEnabled = false
        // The adapter starts with the complete list; the filter later swaps in subsets of it.
        chatSubItems?.also {
            adapter = ChatCarouselAdapter(activity, this, 1)
            adapter?.setItems(it)
            binding.resultList.adapter = adapter
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * The filter runs on every change and always starts from the full list, so deleting characters
     * widens the results again.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        filterCarousels(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * A non-empty keyword keeps items whose title or text contains it, ignoring case in the
     * default locale. For example, "SPA" matches the title "Day spa". Items with a null title or a
     * null text are skipped even when the other field matches. An empty or null keyword restores
     * the full list.
     */
    private fun filterCarousels(keyword: String?) {
        try {
            if (keyword?.isNotEmpty() == true) {
                val temp = mutableListOf<ChatSubItem>()
                chatSubItems?.forEach {
                    val item = it as ChatSubImageCarousel
                    if (item.title != null && item.text != null) {
                        if (item.title?.lowercase(Locale.getDefault())?.contains(keyword.lowercase(Locale.getDefault())) == true ||
                            item.text?.lowercase(Locale.getDefault())?.contains(keyword.lowercase(Locale.getDefault())) == true) {
                            temp.add(item)
                        }
                    }
                }
                adapter?.setItems(temp)
            } else {
                chatSubItems?.let { adapter?.setItems(it) }
            }
        } catch (e: Exception) {
            chatSubItems?.let { adapter?.setItems(it) }
        }
    }

}
