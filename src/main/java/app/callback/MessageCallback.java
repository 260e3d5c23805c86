/*
 * Passes a text message to an implementer, either alone or with a title.
 */
package app.callback;

public interface MessageCallback {
    void onMessage(String message);
    void onMessageWithTitle(String title, String message);
}
