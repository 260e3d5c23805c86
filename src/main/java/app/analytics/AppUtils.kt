package app.analytics

/** The text and date helpers that repositories take as a dependency; TextUtils2 provides them. */
interface AppUtils {
    // Member numbers show in groups of three.
    fun chunk(input: String, size: Int = 3): String

    fun currentDateString(): String
}
