/*
 * Declares a single argument-less callback through which an implementer reacts to a retry.
 */
package app.callback;

public interface RetryListener {
    void onRetry();
}
