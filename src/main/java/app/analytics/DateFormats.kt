package app.analytics

import java.text.SimpleDateFormat
import java.util.Locale

/** Date formats of card dates and chat times; each call gives a new formatter. */
object DateFormats {
    fun startDateFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun expiryDateFormat(): SimpleDateFormat = SimpleDateFormat("MM/yy", Locale.US)

    fun timeFormat(): SimpleDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
}
