package app.analytics

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue().
 *
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {

    /**
     * Set by every setValue and cleared by the first wrapped observer that sees it, so each value
     * is delivered at most once.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Observe the internal MutableLiveData.
        super.observe(owner, Observer<T> { value ->
            // Check if there is a pending change
            if (pending.compareAndSet(true, false)) {
                // Notify the observer.
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        // Raised before super.setValue, because that call dispatches to active observers straight
        // away and they check this flag.
        pending.set(true)
        super.setValue(value)
    }

    companion object {
        private val TAG = "SingleLiveEvent"
    }
}
