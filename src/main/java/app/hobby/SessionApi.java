package app.hobby;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Suspending calls as seen from Java: each method takes the caller's Continuation last and returns
 * either the result or a suspension marker.
 */
public interface SessionApi {
    Object submitActivation(String value, String otherValue, List values, List otherValues, Continuation continuation);

    Object refreshToken(Continuation continuation);

    Object loadPreferences(Continuation continuation);

    Object fetchActivationStatus(String value, Continuation continuation);

    Object requestActivationCode(String value, Continuation continuation);

    Object logout(Continuation continuation);

    Object fetchProfile(Continuation continuation);

    Object validateCode(String code, Continuation continuation);

    Object resendCode(String value, Continuation continuation);
}
