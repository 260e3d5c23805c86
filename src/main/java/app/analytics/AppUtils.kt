package app.analytics

/** The text and date helpers that repositories take as a dependency; TextUtils2 provides them. */
interface AppUtils {
    fun chunk(input: String, size: Int): String

    fun currentDateString(): String
}
