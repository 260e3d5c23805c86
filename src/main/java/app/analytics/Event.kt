package app.analytics

/**
 * A LiveData payload that is handed out once: after the first getContentIfNotHandled() the
 * content is reported as handled and later calls return null. content always reads it.
 */
open class Event<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }

    // The same, with the content cast to the type the caller names.
    @JvmName("getContentIfNotHandledAs")
    @Suppress("UNCHECKED_CAST")
    fun <R> getContentIfNotHandled(): R? = (this as Event<T>).getContentIfNotHandled() as R?
}
