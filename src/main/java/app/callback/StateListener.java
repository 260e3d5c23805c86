/*
 * Tells an implementer about loading, completion, or an error that carries a message string.
 */
package app.callback;

public interface StateListener {
    void onLoading();
    void onComplete();
    void onError(String message);
}
