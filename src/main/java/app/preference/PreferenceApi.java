package app.preference;

import kotlin.coroutines.Continuation;

public interface PreferenceApi {

    /**
     * Suspend function; Java callers must supply a Continuation to receive the result.
     */
    Object fetchPreferences(String resultPath,
                                 Continuation continuation);

    Object updateOptIn(boolean optedIn,
                            Continuation continuation);
}
