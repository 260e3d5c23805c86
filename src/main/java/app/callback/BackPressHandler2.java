package app.callback;

public interface BackPressHandler2 {
    /**
     * Called when a back press reaches the listener, as Activity.onBackPressed is.
     */
    void onBackPressed();
}
