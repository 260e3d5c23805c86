/*
 * Turns a past Date into a short English label by measuring the elapsed milliseconds and stepping
 * through seconds, minutes, hours and days with truncating integer division.
 */
package app.analytics

import java.text.SimpleDateFormat
import java.util.Date

object RelativeTimeFormatter {

    private val dateFormat = SimpleDateFormat("MMMM dd")
    private val timeFormat = SimpleDateFormat("h.mm aa")

    fun timeAgo(date: Date): String {
        // A date in the future gives a negative difference, which falls into the "few seconds ago"
        // branch.
        val millis = System.currentTimeMillis() - date.time

        val seconds = millis/1000
        if (seconds < 60) {
            return "few seconds ago"
        }

        val minutes = seconds/60
        if (minutes < 60) {
            if (minutes == 1L) {
                return "1m ago"
            } else {
                return minutes.toString().plus("m ago")
            }
        }

        val hours = minutes/60
        if (hours < 24) {
            if (hours == 1L) {
                return "an hour ago"
            } else {
                return hours.toString().plus(" hours ago")
            }
        }

        // For example, 36 hours gives days = 1, so the result is "yesterday at " plus a time such
        // as "3.15 PM". From 2 days onward only the month and day are shown.
        val days = hours/24
        if (days < 30) {
            if (days == 1.toLong()) {
                return "yesterday at ".plus(timeFormat.format(date))
            } else {
                return dateFormat.format(date)
            }
        }

        // Dates 30 or more days old get the same month-and-day label as dates 2 to 29 days old.
        return dateFormat.format(date)
    }
}
