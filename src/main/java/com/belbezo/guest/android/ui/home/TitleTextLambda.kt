/*
 * Title callback that writes the title into textView18, followed by the fixed subtitle.
 */
package com.belbezo.guest.android.ui.home

import app.binding.PagerLayoutBinding
import com.belbezo.guest.android.data.model.local_db.Title

internal class TitleTextLambda(
    private val binding: PagerLayoutBinding,
    private val subtitle: String
) : Function1<Title?, Unit> {
    override fun invoke(title: Title?) {
        applyTitle(title)
    }

    fun applyTitle(title: Title?) {
        // A value "Gold" with the subtitle "member" gives "Gold member"; a null title or a null
        // value leaves just the subtitle.
        binding.textView18.text = title?.value?.let { "$it $subtitle" } ?: subtitle
    }
}
