/*
 * Shows a chat conversation in a RecyclerView, drawing each message with one of eleven view
 * holders chosen from its direction and type fields. All messages live in one list that addMessage
 * re-sorts by descending id after every insert, so position 0 holds the highest id. getMessageAt
 * is the single lookup used both for binding and by every click handler. getItemViewType maps a
 * message to a view-type constant, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the message to the subclass that holder expects. Taps become
 * ChatActionListener calls carrying the message id, and lockMessage marks messages so that later
 * taps on them are dropped.
 */
package com.belbezo.guest.android.ui.chatbot

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chat.ChatImageAdapter
import app.chat.ChatSubItemAdapter
import app.chat.ChatSubTransactionAdapter
import app.chat.SingleSelectChatSubItemAdapter
import com.belbezo.guest.android.ui.chatbot.ChatSubItemAdapter as ChatClickableListAdapter

import com.belbezo.guest.android.R
import com.belbezo.guest.android.data.model.common.ChatButton
import com.belbezo.guest.android.data.model.common.ChatClickableList
import com.belbezo.guest.android.data.model.common.ChatDropDownList
import com.belbezo.guest.android.data.model.common.ChatImageCarousel
import com.belbezo.guest.android.data.model.common.ChatImageCheckList
import com.belbezo.guest.android.data.model.common.ChatMessage
import com.belbezo.guest.android.data.model.common.ChatMultiChoiceList
import com.belbezo.guest.android.data.model.common.ChatSingleChoiceList
import com.belbezo.guest.android.data.model.common.ChatSubImageCarousel
import com.belbezo.guest.android.data.model.common.ChatSubItem
import com.belbezo.guest.android.data.model.common.ChatSubWebButton
import com.belbezo.guest.android.data.model.common.ChatTransactionList
import com.belbezo.guest.android.data.model.common.ChatWebButton

import java.util.Collections

import app.analytics.DateFormats

/**
 * One adapter instance serves all rows. Holders keep a reference back to it and read its inflater,
 * listener and getMessageAt through that reference instead of holding their own copies.
 */
class ChatMessageAdapter(context: Context?, listener: ChatActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the view-type constants, the HTML helper, the comparator and every holder class. Each
     * holder gets the adapter through its constructor rather than through an inner-class link.
     */
    companion object {

        /**
         * View-type ids for direction-2 messages. getItemViewType returns them and
         * onCreateViewHolder matches them again, so each must stay distinct from the others and
         * from TYPE_CLIENT_PLAIN_MESSAGE.
         */
        private const val TYPE_BOT_FORMATTED_MESSAGE = 200
        private const val TYPE_BOT_BUTTON = 201
        private const val TYPE_BOT_DROPDOWN_OPTIONS = 202
        private const val TYPE_BOT_SINGLE_CHOICE = 203
        private const val TYPE_BOT_IMAGE_CHECK_LIST = 204
        private const val TYPE_BOT_MULTI_CHOICE = 205
        private const val TYPE_BOT_IMAGE_CAROUSEL = 206
        private const val TYPE_BOT_TRANSACTION_LIST = 207
        private const val TYPE_BOT_CLICKABLE_LIST = 208
        private const val TYPE_BOT_WEB_BUTTON = 209

        /**
         * Returned for every message whose direction is not 2. onCreateViewHolder has no branch of
         * its own for it; its else case handles it and inflates the traveler layout.
         */
        private const val TYPE_CLIENT_PLAIN_MESSAGE = 100

        /**
         * Upper bound on how many list elements ImageCarouselViewHolder.bind hands to its carousel
         * adapter; any further elements get no place in the row.
         */
        private const val MAX_CAROUSEL_ITEMS = 6

        /**
         * Html.fromHtml parses the markup into a Spanned, which is wrapped in a
         * SpannableStringBuilder. LinkMovementMethod then makes the URL spans in the text respond
         * to taps rather than showing as styled text only.
         */
        private fun setHtmlText(textView: TextView, html: String) {
            val sequence = Html.fromHtml(html)
            val strBuilder = SpannableStringBuilder(sequence)
            textView.text = strBuilder
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        // Orders by the numeric value of the ids, highest first
        private class MessageIdComparator : Comparator<ChatMessage> {

            /**
             * With ids 9 and 10, the ids compare as numbers, so the message with id 10
             * is placed before the one with id 9.
             */
            override fun compare(message1: ChatMessage, message2: ChatMessage): Int {
                return message2.id.compareTo(message1.id)
            }
        }

        /**
         * Binds a message bubble plus a horizontal row of buttons. bind creates one TextView per
         * button each time it runs, and onClick maps a tapped view back to its button through the
         * view tag.
         */
        private class ButtonViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            private val icon: ImageView = v.findViewById(R.id.chat_bot_icon)
            private val messageContainer: RelativeLayout = v.findViewById(R.id.chat_bubble)
            private val messageView: TextView = v.findViewById(R.id.chat_message)
            private val dateView: TextView = v.findViewById(R.id.chat_date)
            private val buttonScroll: HorizontalScrollView = v.findViewById(R.id.chat_button_scroll)
            private val buttonContainer: LinearLayout = v.findViewById(R.id.chat_button_container)

            fun bind(item: ChatButton) {
                // The bubble is shown only for a non-null, non-empty message, so null and "" both
                // hide it. The text view is still set below, so a recycled holder does not keep
                // the previous message's text.
                if(item.message !=null){
                    if(item.message!!.isNotEmpty()){
                        messageContainer.visibility = View.VISIBLE
                    } else {
                        messageContainer.visibility = View.GONE
                    }
                } else {
                    messageContainer.visibility = View.GONE
                }
                messageView.text = Html.fromHtml(item.message ?: "")
                // Linkify scans the rendered text for web and email addresses and turns them into
                // link spans, which the movement method on the next line makes tappable.
                Linkify.addLinks(messageView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                messageView.movementMethod = LinkMovementMethod.getInstance()
                // With a null date, let is skipped and null is assigned, which leaves the date
                // view empty.
                dateView.text = item.date?.let { DateFormats.timeFormat().format(it) }

                // Holders are recycled, so buttons from the previously bound message are removed
                // before new ones are inflated.
                buttonContainer.removeAllViews()
                val buttons = item.buttons
                if (!buttons.isNullOrEmpty()) {
                    for (button in buttons) {
                        // Each button gets its own TextView from item_chat_button, inflated
                        // unattached and then added with addView. The button object is stored as
                        // the tag so onClick can recover it.
                        val v2 = adapter.inflater.inflate(R.layout.item_chat_button, buttonContainer, false) as TextView
                        v2.tag = button
                        v2.text = button.title
                        v2.setOnClickListener(this)
                        buttonContainer.addView(v2)
                    }
                    buttonScroll.visibility = View.VISIBLE
                    // Resets the horizontal scroll so a recycled row does not open where the
                    // previous message's buttons were left.
                    buttonScroll.scrollTo(0, 0)
                } else {
                    buttonScroll.visibility = View.GONE
                }
            }

            /**
             * Only views whose tag is a ChatSubItem react, which covers the buttons added in bind.
             * Taps that arrive while the row has no adapter position are dropped, as are taps on a
             * locked message or when no listener is set.
             */
            override fun onClick(v: View) {
                val tag = v.tag
                if (tag is ChatSubItem) {
                    val button = tag
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        val baseMessage = adapter.getMessageAt(adapterPosition)
                        val listener = adapter.listener
                        if (!baseMessage.locked && null != listener) {
                            listener.onButtonClicked(baseMessage.id, button)
                        }
                    }
                }
            }
        }

        /**
         * Shows a message with a short list of options and a more button. bind adds rows for the
         * first options only, and onClick tells the option rows apart from the more button.
         */
        private class DropDownViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            private val icon: ImageView = v.findViewById(R.id.chat_bot_icon)
            private val messageContainer: RelativeLayout = v.findViewById(R.id.chat_bubble)
            private val messageView: TextView = v.findViewById(R.id.chat_message)
            private val optionsContainer: LinearLayout = v.findViewById(R.id.chat_option_container)
            private val moreButton: TextView = v.findViewById(R.id.chat_dropdown_more_button)

            /**
             * Unlike ButtonViewHolder, this hides only the message text view, not the surrounding
             * bubble, when the message is null or empty.
             */
            fun bind(item: ChatDropDownList) {
                if(item.message !=null){
                    if(item.message!!.isNotEmpty()){
                        messageView.visibility = View.VISIBLE
                    } else {
                        messageView.visibility = View.GONE
                    }
                } else {
                    messageView.visibility = View.GONE
                }
                messageView.text = Html.fromHtml(item.message ?: "")
                Linkify.addLinks(messageView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                messageView.movementMethod = LinkMovementMethod.getInstance()

                // The container is cleared and the more button hidden first, so a recycled holder
                // starts with no rows and shows the button only if this message needs it.
                optionsContainer.removeAllViews()
                moreButton.visibility = View.GONE
                var index = 0
                val listElements = item.listElements
                if (listElements != null) {
                    for (element in listElements) {
                        val v2 = adapter.inflater.inflate(R.layout.view_chat_item, optionsContainer, false)
                        val titleView = v2.findViewById<TextView>(R.id.chat_title)
                        titleView.text = element.title
                        v2.tag = element
                        v2.setOnClickListener(this)
                        optionsContainer.addView(v2)
                        // index counts the rows added. After the fourth row it becomes 4, the more
                        // button is shown and the loop stops, so at most four options get rows.
                        // With three elements the loop ends on its own, index stays 3 and the
                        // button stays hidden.
                        index++
                        if (index > 3) {
                            moreButton.visibility = View.VISIBLE
                            break
                        }
                    }
                }
                // The listener is set on every bind. onClick recognises the more button by
                // identity rather than by tag.
                moreButton.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                // The cast relies on the message at this position being a ChatDropDownList, the
                // same type onBindViewHolder casts it to.
                val message = adapter.getMessageAt(position) as ChatDropDownList
                // The more button passes the whole message, including options that got no row. A
                // row tap passes only the ChatSubItem read from that row's tag.
                if (v === moreButton) {
                    val listener = adapter.listener
                    if (!message.locked && null != listener) {
                        listener.onDropDownButtonClicked(message.id, message)
                    }
                } else if (v.tag is ChatSubItem) {
                    val item = v.tag as ChatSubItem
                    val listener = adapter.listener
                    if (!message.locked && null != listener) {
                        listener.onDropDownItemSelected(message.id, item)
                    }
                }
            }

        }

        /**
         * Holder for direction-2 text messages. It has no bind method, so its views are public and
         * onBindViewHolder fills them directly.
         */
        private class FormattedMessageViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            val icon: ImageView
            val messageView: TextView
            val dateView: TextView

            override fun onClick(v: View) {}

            init {
                icon = v.findViewById(R.id.chat_bot_icon)
                messageView = v.findViewById(R.id.chat_message)
                dateView = v.findViewById(R.id.chat_date)
            }
        }

        /**
         * Holder for every message whose direction is not 2 and for any unknown view type. Like
         * FormattedMessageViewHolder, onBindViewHolder fills it directly.
         */
        private class PlainMessageViewHolder(v: View,
                                             private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            val icon: ImageView
            val messageView: TextView
            val dateView: TextView

            override fun onClick(v: View) {}

            init {
                icon = v.findViewById(R.id.chat_bot_icon)
                messageView = v.findViewById(R.id.chat_message)
                dateView = v.findViewById(R.id.chat_date)
            }
        }

        /**
         * Shows a titled list of choices with a submit button. The nested ChatSubItemAdapter holds
         * the selected items, and onClick reads them only when the button is tapped.
         */
        private class MultiChoiceViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            private val icon: ImageView = v.findViewById(R.id.chat_bot_icon)
            private val titleView: TextView = v.findViewById(R.id.chat_title)
            private val messageView: TextView = v.findViewById(R.id.chat_message)

            private val listView: RecyclerView = v.findViewById(R.id.chat_list)
            private val button: TextView = v.findViewById(R.id.chat_more_button)

            /**
             * Created once per holder in init and reused across binds; bind only replaces its
             * items.
             */
            private val choiceAdapter: ChatSubItemAdapter

            fun bind(item: ChatMultiChoiceList) {
                titleView.text = item.title
                messageView.text = Html.fromHtml(item.message)
                Linkify.addLinks(messageView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                messageView.movementMethod = LinkMovementMethod.getInstance()

                val listElements = item.listElements
                if (listElements != null) {
                    // setItems is called only for a non-null list; on null, the nested adapter is
                    // left as it was.
                    choiceAdapter.setItems(listElements)
                }

                button.text = item.button
                button.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                if (view === button && adapterPosition != RecyclerView.NO_POSITION) {
                    val message = adapter.getMessageAt(adapterPosition)
                    val listener = adapter.listener
                    if (!message.locked && null != listener) {
                        // The selection is read from the nested adapter at tap time rather than
                        // stored on the message.
                        listener.onMultiChoiceSubmitted(message.id, choiceAdapter.selectedItems)
                    }
                }
            }

            /**
             * Kotlin runs property initializers and init blocks in the order they appear, so
             * listView has already been looked up when this block runs. Moving this block above
             * those properties would break that.
             */
            init {
                listView.layoutManager = LinearLayoutManager(v.context)
                // Turning off nested scrolling lets the outer chat list handle scroll gestures
                // instead of the inner list scrolling on its own.
                listView.isNestedScrollingEnabled = false
                choiceAdapter = ChatSubItemAdapter(v.context)
                listView.adapter = choiceAdapter
            }
        }

        /**
         * Shows a grid of images with a submit button. As in the multi-choice holder, the nested
         * ChatImageAdapter keeps the selection, and it is read only when the button is tapped.
         */
        private class ImageCheckListViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            private val listView: RecyclerView = v.findViewById(R.id.chat_list)
            private val button: TextView = v.findViewById(R.id.chat_more_button)

            private val imageAdapter: ChatImageAdapter

            fun bind(item: ChatImageCheckList) {
                val list = item.list
                if (list != null) {
                    imageAdapter.setItems(list)
                }

                button.text = item.button
                button.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                if (view === button && adapterPosition != RecyclerView.NO_POSITION) {
                    val message = adapter.getMessageAt(adapterPosition)
                    val listener = adapter.listener
                    if (!message.locked && null != listener) {
                        // Uses the same guards as the other submit buttons: a bound position, an
                        // unlocked message and a non-null listener.
                        listener.onImageCheckSubmitted(message.id, imageAdapter.getSelectedItems())
                    }
                }
            }

            init {
                // With HORIZONTAL orientation, the span count of 2 is the number of rows, so the
                // images fill two rows and scroll sideways.
                listView.layoutManager = GridLayoutManager(v.context, 2, LinearLayoutManager.HORIZONTAL, false)
                listView.isNestedScrollingEnabled = false
                imageAdapter = ChatImageAdapter(v.context)
                listView.adapter = imageAdapter
            }
        }

        /**
         * Shows a title, a message and a horizontal carousel. The holder listens to its more
         * button and is also the item listener given to ChatCarouselAdapter, so taps on carousel
         * items arrive in onItemClick.
         */
        private class ImageCarouselViewHolder(v: View,
                                              private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener, ChatCarouselAdapter.OnItemClickListener {

            private val icon: ImageView = v.findViewById(R.id.chat_bot_icon)
            private val titleView: TextView = v.findViewById(R.id.chat_title)
            private val messageView: TextView = v.findViewById(R.id.chat_message)

            private val listView: RecyclerView = v.findViewById(R.id.chat_list)
            private val moreButton: TextView = v.findViewById(R.id.chat_more_button)

            private val carouselAdapter: ChatCarouselAdapter

            /**
             * The carousel adapter calls this for an item tap. The item is cast to
             * ChatSubImageCarousel before forwarding, so the elements given to the carousel must
             * be of that subclass.
             */
            override fun onItemClick(position: Int, item: ChatSubItem) {
                val rowPosition = adapterPosition
                if (rowPosition == RecyclerView.NO_POSITION) {
                    return
                }
                val message = adapter.getMessageAt(rowPosition)
                val listener = adapter.listener
                if (!message.locked && null != listener) {
                    listener.onCarouselItemClicked(message.id, item as ChatSubImageCarousel)
                }
            }

            fun bind(item: ChatImageCarousel) {
                titleView.text = item.title
                messageView.text = Html.fromHtml(item.message)
                Linkify.addLinks(messageView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                messageView.movementMethod = LinkMovementMethod.getInstance()
                // Copies at most MAX_CAROUSEL_ITEMS elements. With 10 elements, indices 0 to 5 are
                // added, the size reaches 6 and the loop breaks. With 3 elements, the loop ends
                // when cnt reaches 3.
                val list = ArrayList<ChatSubItem>()
                val listElements = item.listElements
                if (listElements != null) {
                    val size = listElements.size
                    var cnt = 0
                    while (cnt < size) {
                        list.add(listElements[cnt])
                        if (list.size >= MAX_CAROUSEL_ITEMS) {
                            break
                        }
                        cnt++
                    }
                    carouselAdapter.setItems(list)
                }

                moreButton.setOnClickListener(this)
                // The more button shows only when the copied list holds two or more items. For a
                // null element list, the copied list stays empty and the button is hidden.
                if (list.size > 1) {
                    moreButton.visibility = View.VISIBLE
                } else {
                    moreButton.visibility = View.GONE
                }
            }

            override fun onClick(view: View) {
                if (view === moreButton && adapterPosition != RecyclerView.NO_POSITION) {
                    val message = adapter.getMessageAt(adapterPosition)
                    val listener = adapter.listener
                    if (!message.locked && null != listener) {
                        // The message is fetched again and cast to ChatImageCarousel, the type
                        // onBindViewHolder used for this row.
                        listener.onCarouselMoreClicked(message.id, adapter.getMessageAt(adapterPosition) as ChatImageCarousel)
                    }
                }
            }

            init {
                listView.layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.HORIZONTAL, false)
                listView.isNestedScrollingEnabled = false
                carouselAdapter = ChatCarouselAdapter(v.context, this, 2)
                listView.adapter = carouselAdapter
            }
        }

        /**
         * Shows a titled list where one item is chosen, with a submit button.
         * SingleSelectChatSubItemAdapter holds the choice, and onClick sends it.
         */
        private class SingleChoiceViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            private val icon: ImageView = v.findViewById(R.id.chat_bot_icon)
            private val titleView: TextView = v.findViewById(R.id.chat_title)
            private val messageView: TextView = v.findViewById(R.id.chat_message)

            private val listView: RecyclerView = v.findViewById(R.id.chat_list)
            private val button: TextView = v.findViewById(R.id.chat_more_button)

            private val choiceAdapter: SingleSelectChatSubItemAdapter

            fun bind(item: ChatSingleChoiceList) {
                titleView.text = item.title
                messageView.text = Html.fromHtml(item.message)
                Linkify.addLinks(messageView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                messageView.movementMethod = LinkMovementMethod.getInstance()

                val listElements = item.listElements
                if (listElements != null) {
                    choiceAdapter.setItems(listElements)
                }

                button.text = item.button
                button.setOnClickListener(this)
            }

            override fun onClick(view: View) {
                val listener = adapter.listener
                val position = adapterPosition
                if (view === button && null != listener && position != RecyclerView.NO_POSITION) {
                    val message = adapter.getMessageAt(position)
                    // The message id is sent, and taps on a locked message are ignored.
                    if (!message.locked) {
                        listener.onSingleChoiceSubmitted(message.id, choiceAdapter.selectedItem)
                    }
                }
            }

            init {
                listView.layoutManager = LinearLayoutManager(v.context)
                listView.isNestedScrollingEnabled = false
                choiceAdapter = SingleSelectChatSubItemAdapter(v.context)
                listView.adapter = choiceAdapter
            }
        }

        /**
         * Shows a title, a subtitle and a nested list of transactions. Its rows are display only:
         * onClick is empty and this holder registers no click listener.
         */
        private class TransactionListViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            private val icon: ImageView = v.findViewById(R.id.chat_bot_icon)
            private val titleView: TextView = v.findViewById(R.id.chat_title)
            private val messageView: TextView = v.findViewById(R.id.chat_message)

            private val listView: RecyclerView = v.findViewById(R.id.chat_list)

            private val transactionAdapter: ChatSubTransactionAdapter

            fun bind(item: ChatTransactionList) {
                titleView.text = item.title
                // For this message type, the subtitle rather than a message field fills the
                // message view.
                messageView.text = Html.fromHtml(item.subTitle)
                Linkify.addLinks(messageView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                messageView.movementMethod = LinkMovementMethod.getInstance()

                val listElements = item.elements
                if (listElements != null) {
                    transactionAdapter.setTransactions(listElements)
                }
            }

            override fun onClick(view: View) {}

            init {
                listView.layoutManager = LinearLayoutManager(v.context)
                listView.isNestedScrollingEnabled = false
                transactionAdapter = ChatSubTransactionAdapter(v.context)
                listView.adapter = transactionAdapter
            }
        }

        /**
         * Shows a titled list with clickable rows. It passes itself to ChatClickableListAdapter as
         * the ItemClickListener, and onItemClick forwards whatever item that adapter reports.
         */
        private class ClickableListViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), ChatClickableListAdapter.ItemClickListener {

            private val icon: ImageView = v.findViewById(R.id.chat_bot_icon)
            private val titleView: TextView = v.findViewById(R.id.chat_title)
            private val messageView: TextView = v.findViewById(R.id.chat_message)

            private val listView: RecyclerView = v.findViewById(R.id.chat_list)

            private val listAdapter: ChatClickableListAdapter

            override fun onItemClick(position: Int, item: ChatSubItem?) {
                // The message id is sent. Taps on a locked message, or made without a listener,
                // are ignored.
                val rowPosition = adapterPosition
                val listener = adapter.listener
                if (rowPosition != RecyclerView.NO_POSITION && null != listener) {
                    val message = adapter.getMessageAt(rowPosition)
                    if (!message.locked) {
                        listener.onClickableItemClicked(message.id, item)
                    }
                }
            }

            fun bind(item: ChatClickableList) {
                titleView.text = item.title
                messageView.text = Html.fromHtml(item.message)
                Linkify.addLinks(messageView, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                messageView.movementMethod = LinkMovementMethod.getInstance()

                val listElements = item.listElements
                if (listElements != null) {
                    listAdapter.setItems(listElements)
                }
            }

            init {
                listView.layoutManager = LinearLayoutManager(v.context)
                listView.isNestedScrollingEnabled = false
                listAdapter = ChatClickableListAdapter(v.context, this)
                listView.adapter = listAdapter
            }
        }

        /**
         * Shows a horizontal row of buttons that carry a url. Unlike ButtonViewHolder it has no
         * message text, and taps are forwarded only for buttons whose url is set.
         */
        private class WebButtonViewHolder(v: View, private val adapter: ChatMessageAdapter) : RecyclerView.ViewHolder(v), View.OnClickListener {

            private val icon: ImageView = v.findViewById(R.id.chat_bot_icon)
            private val buttonScroll: HorizontalScrollView = v.findViewById(R.id.chat_button_scroll)
            private val buttonContainer: LinearLayout = v.findViewById(R.id.chat_button_container)

            fun bind(item: ChatWebButton) {
                // Cleared for the same reason as in ButtonViewHolder: otherwise a recycled holder
                // would keep the previous message's buttons.
                buttonContainer.removeAllViews()
                val buttons = item.buttons
                if (buttons != null && buttons.isNotEmpty()) {
                    for (button in buttons) {
                        val v2 = adapter.inflater.inflate(R.layout.item_chat_button, buttonContainer, false) as TextView
                        v2.tag = button
                        v2.text = button.title
                        v2.setOnClickListener(this)
                        buttonContainer.addView(v2)
                    }

                    buttonScroll.visibility = View.VISIBLE
                    buttonScroll.scrollTo(0, 0)
                } else {
                    buttonScroll.visibility = View.GONE
                }
            }

            override fun onClick(v: View) {
                if (v.tag is ChatSubWebButton) {
                    val button = v.tag as ChatSubWebButton
                    // RecyclerView.NO_POSITION is -1, so this check drops unbound taps just like
                    // the NO_POSITION checks in the other holders.
                    if (adapterPosition >= 0) {
                        val baseMessage = adapter.getMessageAt(adapterPosition)
                        val listener = adapter.listener
                        if (!baseMessage.locked && null != listener && button.url != null) {
                            listener.onWebButtonClicked(baseMessage.id, button)
                        }
                    }
                }
            }
        }
    }

    /**
     * addMessage keeps this list sorted by descending id. It is the only data source for
     * getItemCount, getItemViewType and every bind.
     */
    private val messages: MutableList<ChatMessage> = ArrayList()
    /**
     * Used by onCreateViewHolder and by the holders that inflate one view per button or option at
     * bind time.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * May be null. Every holder checks it before calling, so with no listener, taps do nothing.
     */
    protected val listener: ChatActionListener? = listener

    /**
     * Receives user actions from the rows. Each method gets the id of the message the tap came
     * from first, then the tapped item, the current selection or the whole message.
     */
    interface ChatActionListener {

        fun onButtonClicked(id: Long, subItem: ChatSubItem?)

        fun onDropDownItemSelected(id: Long, subItem: ChatSubItem?)

        fun onDropDownButtonClicked(id: Long, message: ChatDropDownList?)

        fun onMultiChoiceSubmitted(id: Long, selectedItems: List<ChatSubItem>?)

        fun onCarouselItemClicked(id: Long, subItem: ChatSubImageCarousel?)

        fun onCarouselMoreClicked(id: Long, message: ChatImageCarousel?)

        fun onSingleChoiceSubmitted(id: Long, selectedItem: ChatSubItem?)

        fun onImageCheckSubmitted(id: Long, selectedItems: List<ChatSubItem>?)

        fun onClickableItemClicked(id: Long, subItem: ChatSubItem?)

        fun onWebButtonClicked(id: Long, subItem: ChatSubWebButton?)
    }

    /**
     * Appends the message, re-sorts the whole list and refreshes every row. For example, with ids
     * [10, 7], adding 9 gives [10, 7, 9], which sorts to [10, 9, 7], so id 9 moves to position 1.
     */
    fun addMessage(message: ChatMessage) {
        messages.add(message)

        // Collections.sort is stable, so messages with the same id keep the order they were added
        // in; duplicate ids are not removed.
        Collections.sort(messages, MessageIdComparator())
        // notifyDataSetChanged is used because sorting can move any row, so there is no single
        // insert position to report.
        notifyDataSetChanged()
    }

    /**
     * index is an adapter position into the sorted list. An index outside 0 until getItemCount
     * throws from List.get.
     */
    fun getMessageAt(index: Int): ChatMessage {
        return messages.get(index)
    }

    /**
     * Marks every message with this id as locked. No rows are rebound, because the holders check
     * locked only when a tap arrives.
     */
    fun lockMessage(id: Long) {
        for (message in messages) {
            if (message.id == id) {
                message.locked = true
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Only direction 2 looks at the type field. For example, direction 2 with type 6 gives
     * TYPE_BOT_IMAGE_CAROUSEL, and direction 2 with type 0 or 12 falls back to
     * TYPE_BOT_FORMATTED_MESSAGE. Any other direction gives TYPE_CLIENT_PLAIN_MESSAGE whatever its
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        val message = getMessageAt(position)
        if (message.direction == 2) {
            return when (message.type) {
                1 -> TYPE_BOT_BUTTON
                2 -> TYPE_BOT_DROPDOWN_OPTIONS
                3 -> TYPE_BOT_SINGLE_CHOICE
                4 -> TYPE_BOT_IMAGE_CHECK_LIST
                5 -> TYPE_BOT_MULTI_CHOICE
                6 -> TYPE_BOT_IMAGE_CAROUSEL
                7 -> TYPE_BOT_TRANSACTION_LIST
                8 -> TYPE_BOT_CLICKABLE_LIST
                9 -> TYPE_BOT_WEB_BUTTON
                else -> TYPE_BOT_FORMATTED_MESSAGE
            }
        }
        return TYPE_CLIENT_PLAIN_MESSAGE
    }

    /**
     * The holder's class picks the branch, and each cast assumes the message subclass matches the
     * type getItemViewType read. For example, a type 1 message that is not a ChatButton would
     * throw ClassCastException here.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val message = getMessageAt(position)
        if (viewHolder is PlainMessageViewHolder) {
            val messageText = message.message
            // A null message leaves the text view as it is, but the date is still set below.
            if (null != messageText) {
                setHtmlText(viewHolder.messageView, messageText)
            }
            viewHolder.dateView.text = message.date?.let { DateFormats.timeFormat().format(it) }
        } else if (viewHolder is FormattedMessageViewHolder) {
            val messageText = message.message
            if (null != messageText) {
                // Newlines are turned into <br> first because Html.fromHtml treats a bare newline
                // as plain whitespace. Plain client messages skip this step.
                setHtmlText(viewHolder.messageView, messageText.replace("\n", "<br>"))
            }
            viewHolder.dateView.text = message.date?.let { DateFormats.timeFormat().format(it) }
        } else if (viewHolder is ButtonViewHolder) {
            viewHolder.bind(message as ChatButton)
        } else if (viewHolder is DropDownViewHolder) {
            viewHolder.bind(message as ChatDropDownList)
        } else if (viewHolder is SingleChoiceViewHolder) {
            viewHolder.bind(message as ChatSingleChoiceList)
        } else if (viewHolder is ImageCheckListViewHolder) {
            viewHolder.bind(message as ChatImageCheckList)
        } else if (viewHolder is MultiChoiceViewHolder) {
            viewHolder.bind(message as ChatMultiChoiceList)
        } else if (viewHolder is ImageCarouselViewHolder) {
            viewHolder.bind(message as ChatImageCarousel)
        } else if (viewHolder is TransactionListViewHolder) {
            viewHolder.bind(message as ChatTransactionList)
        } else if (viewHolder is ClickableListViewHolder) {
            viewHolder.bind(message as ChatClickableList)
        } else if (viewHolder is WebButtonViewHolder) {
            viewHolder.bind(message as ChatWebButton)
        }
    }

    /**
     * Each view type inflates its own layout with attachToRoot false, since RecyclerView attaches
     * the view itself. The else branch covers TYPE_CLIENT_PLAIN_MESSAGE and any unknown value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_BOT_FORMATTED_MESSAGE -> {
                val v2 = inflater.inflate(R.layout.item_message_bot, parent, false)
                return FormattedMessageViewHolder(v2, this)
            }
            TYPE_BOT_BUTTON -> {
                val v3 = inflater.inflate(R.layout.item_chat_buttons, parent, false)
                return ButtonViewHolder(v3, this)
            }
            TYPE_BOT_DROPDOWN_OPTIONS -> {
                val v4 = inflater.inflate(R.layout.item_chat_dropdown_options, parent, false)
                return DropDownViewHolder(v4, this)
            }
            TYPE_BOT_SINGLE_CHOICE -> {
                val v5 = inflater.inflate(R.layout.item_chat_single_choice, parent, false)
                return SingleChoiceViewHolder(v5, this)
            }
            TYPE_BOT_IMAGE_CHECK_LIST -> {
                val v6 = inflater.inflate(R.layout.item_chat_image_check_list, parent, false)
                return ImageCheckListViewHolder(v6, this)
            }
            TYPE_BOT_MULTI_CHOICE -> {
                val v7 = inflater.inflate(R.layout.item_chat_multi_choice, parent, false)
                return MultiChoiceViewHolder(v7, this)
            }
            TYPE_BOT_IMAGE_CAROUSEL -> {
                val v8 = inflater.inflate(R.layout.item_chat_carousel, parent, false)
                return ImageCarouselViewHolder(v8, this)
            }
            TYPE_BOT_TRANSACTION_LIST -> {
                val v9 = inflater.inflate(R.layout.item_chat_transaction_list, parent, false)
                return TransactionListViewHolder(v9, this)
            }
            TYPE_BOT_CLICKABLE_LIST -> {
                val v10 = inflater.inflate(R.layout.item_chat_clickable_list, parent, false)
                return ClickableListViewHolder(v10, this)
            }
            TYPE_BOT_WEB_BUTTON -> {
                val v11 = inflater.inflate(R.layout.item_chat_web_button, parent, false)
                return WebButtonViewHolder(v11, this)
            }
            else -> {
                val v1 = inflater.inflate(R.layout.item_message_traveler, parent, false)
                return PlainMessageViewHolder(v1, this)
            }
        }
    }

}
