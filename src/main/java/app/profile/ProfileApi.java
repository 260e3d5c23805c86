package app.profile;

import kotlin.coroutines.Continuation;

public interface ProfileApi {

    /**
     * Every method suspends; Java callers pass a Continuation and may receive the suspension
     * marker instead of a value.
     */
    Object fetchProfile(Continuation continuation);

    /**
     * The old, new and confirm passwords are adjacent Strings, so argument order matters.
     */
    Object changePassword(String oldPassword, String newPassword, String confirmPassword,
                              Continuation continuation);

    Object registerAccount(String title, String firstName, String lastName,
                               String email, String password, String confirmPassword,
                               Continuation continuation);

    Object setTwoFactorEnabled(boolean enabled,
                                    Continuation continuation);

    Object verifyEmail(String staffId,
                            Continuation continuation);

    Object setMarketingOptIn(String startDate, boolean optedIn,
                                  Continuation continuation);

    Object logout(Continuation continuation);

    Object requestPasswordReset(String email,
                                     Continuation continuation);

    Object updateProfile(String firstName, String lastName, String email,
                              String phone,
                              Continuation continuation);
}
