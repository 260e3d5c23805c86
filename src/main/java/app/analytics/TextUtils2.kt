/*
 * Shared helpers for dates, text, URLs, prices, hashing and passwords, plus the AppUtils methods
 * chunk and currentDateString. The object keeps no state apart from its SimpleDateFormat instances
 * and the letter-only InputFilter. Each method works alone, except that currentDateString uses
 * isoDateTimeZoneFormat and letterOnlyFilter delegates to lettersOnly.
 */
package app.analytics

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.widget.TextView

import java.math.RoundingMode
import java.net.URL
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.ceil
import kotlin.math.floor

import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

object TextUtils2: AppUtils {

    /**
     * Locale.US keeps the digits ASCII. The Z pattern writes the offset as, for example, +0100.
     */
    val isoDateTimeZoneFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    val dayMonthYearFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy")
    val timeOnlyFormat: SimpleDateFormat = SimpleDateFormat("h:mm a")
    val monthYearFormat: SimpleDateFormat = SimpleDateFormat("MMM yyyy")

    private val isoDateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    private val slashDateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    val compactDateHourFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddh")
    val monthSlashYearFormat: SimpleDateFormat = SimpleDateFormat("MM/yyyy")
    val monthSlashShortYearFormat: SimpleDateFormat = SimpleDateFormat("MM/yy")

    val dotDateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    val dayMonthYearLocalFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    val monthYearLocalFormat: SimpleDateFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())

    private val letterOnlyFilter = InputFilter { source, start, end, dest, dstart, dend ->
        lettersOnly(source, start, end, dest, dstart, dend)
    }

    /**
     * Follows the InputFilter contract. Returning null accepts the inserted text unchanged, and
     * returning an empty string drops all of it. So typing or pasting "ab1" inserts nothing, while
     * "abc" goes through.
     */
    private fun lettersOnly(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        for (index in start until end) {
            if (!Character.isLetter(source[index])) {
                return ""
            }
        }
        return null
    }

    /**
     * A malformed URL or an unknown protocol makes the URL constructor throw, and that case
     * returns false.
     */
    fun isHttps(url: String?): Boolean {
        return if (url.isNullOrEmpty()) {
            false
        } else {
            try {
                URL(url).protocol == "https"
            } catch (ex: Exception) {
                false
            }
        }
    }

    /**
     * Pull out a list of link targets and turn them into spans in the provided TextView.
     *
     * @param view The TextView that contains the text to be spanned; also where the spans will be displayed when clicked.
     * @param strings The names of the words to be spans. They must be contained in the TextView already.
     * @param spans   The list of ClickableSpans that correspond element by element of the strings list.
     */
    fun linkify(view: TextView, strings: Array<String>, spans: Array<ClickableSpan>) {
        val ssb = SpannableString(view.text)
        var iStart = -1
        // strings and spans are paired by index. Only the first occurrence of each word in the
        // view's text gets a span.
        for (i in strings.indices) {
            val clickableSpan = spans[i]
            val word = strings[i]
            iStart = view.text.toString().indexOf(word)
            ssb.setSpan(
                    clickableSpan, iStart, iStart + word.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        view.highlightColor = Color.TRANSPARENT
        view.setLinkTextColor(Color.parseColor("#A47400"))
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(ssb, TextView.BufferType.SPANNABLE)
    }

    /**
     * The result can be up to three characters longer than limit; for example, "abcdef" with limit
     * 3 becomes "abc...".
     */
    fun truncate(text: String?, limit: Int): String {
        return if (text.isNullOrEmpty()) {
            ""
        } else {
            var result = text

            if (text.length > limit) {
                val reduced = text.substring(0, limit)
                result = "$reduced..."
            }

            result
        }
    }

    /**
     * For example, "abcdefg" with size 3 becomes "abc def g".
     */
    override fun chunk(input: String, size: Int): String {
        return input.chunked(size).joinToString(" ")
    }

    override fun currentDateString(): String {
        val date = Date()
        return isoDateTimeZoneFormat.format(date)
    }

    /**
     * Each pair is appended with Uri.Builder encoding, in the map's iteration order.
     */
    fun buildUrl(url: String?, params: Map<String, String>): String {
        return if (url == null) {
            ""
        } else {
            val builder = Uri.parse(url).buildUpon()
            for ((key, value) in params)
                builder.appendQueryParameter(key, value)
            builder.build().toString()
        }
    }

    /**
     * Converts with fxRate, subtracts addFee, takes off discount percent and divides by decimals,
     * rounding up. For example, total 1000, fxRate 0.5, addFee 50 and discount 10 give 450, then
     * 405, and with decimals 100 this gives 4.05, so the result is 5.
     */
    fun calculatePageCount(
            total: Long, decimals: Double, discount: Int, addFee: Double, fxRate: Double): Int {
        val gbpAmount = total * fxRate - addFee
        val total = gbpAmount - discount / 100F * gbpAmount
        return ceil(total / decimals).toInt()
    }

    fun calculateAmount(
            total: Long, decimals: Double, discount: Int, addFee: Double, fxRate: Double): Double {

        val gbpAmount = total * fxRate - addFee
        val decimal = NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
        decimal.applyPattern("#.##")
        decimal.roundingMode = RoundingMode.CEILING
        return decimal.format((gbpAmount - discount / 100F * gbpAmount) / decimals).toDouble()
    }

    fun calculateFloorAmount(
            price: Double, total: Double, discount: Int, addFee: Double, decimals: Double): Long {

        val amount = price * total
        // Unlike the two methods above, this adds the discount percentage and the fee, then rounds
        // down. For example, price 2.5, total 4 and discount 10 give about 11; adding addFee 1 and
        // dividing by decimals 2 gives 6.
        return floor((amount + discount / 100F * amount + addFee) / decimals).toLong()
    }

    fun capitalize(value: String): String {
        return if (value.isEmpty()) {
            ""
        } else {
            Character.toUpperCase(value[0]).toString() + value.substring(1)
        }
    }

    fun capitalizeRest(value: String): String {
        return if (value.isEmpty()) {
            ""
        } else {
            // For example, "hELLO" becomes "Hello".
            Character.toUpperCase(value[0]).toString() + value.substring(1).lowercase(Locale.getDefault())
        }
    }

    fun percent(partial: Int, total: Int): Int {
        // Integer division truncates, so 1 of 3 gives 33. A total of zero or less gives 0.
        return if (total > 0) (partial * 100) / total else 0
    }

    fun dpToPx(context: Context, value: Float): Float {
        val metrics = context.resources.displayMetrics
        // Scales by screen density; for example, 16 at density 2.0 gives 32.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)
    }

    fun formatNumber(number: Long): String {
        // Grouping follows the device locale, for example 1234567 becomes "1,234,567" in English.
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(number)
    }

    fun getUserAgent(): String {
        val version = "2.0.20"
        val os = "Android ${Build.VERSION.RELEASE}"
        val build = "Build/${Build.DISPLAY}"
        // Produces a string such as "ExampleApp/2.0.20 (Android <release>; Build/<display id>)".
        return "ExampleApp/$version ($os; $build)"
    }

    fun sha512Hex(value: String?): String {
        return if (value == null) {
            ""
        } else {
            // DigestUtils hashes the string's UTF-8 bytes. Hex.encodeHex gives 128 lowercase hex
            // characters.
            String(Hex.encodeHex(DigestUtils.sha512(value)))
        }
    }

    fun isValidPassword(value: String?): Boolean {
        // Needs at least one digit, one lowercase letter and one uppercase letter, no whitespace,
        // and at least 4 characters. "Ab1c" matches, but "Ab1 c" does not.
        val pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{4,}$")
        return pattern.matcher(value).matches()
    }
}
