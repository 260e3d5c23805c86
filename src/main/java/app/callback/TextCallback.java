package app.callback;

/**
 * Callback interface for handling text values.
 */
public interface TextCallback {
    /**
     * The String parameter has no nullability annotation, so null is not ruled out.
     */
    void onText(String value);
}
