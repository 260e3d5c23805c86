package app.analytics

/** The time source, so that time-stamped requests can be given a fixed time. */
interface Clock {
    fun getCurrentTimeMillis(): Long
}

class SystemClock : Clock {
    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
