package app.callback;

import android.content.Intent;

/**
 * Callback interface for handling activity result events.
 */
public interface ActivityResultListener {
    /**
     * Mirrors Activity.onActivityResult; data may be null when the finished activity returned no
     * Intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
