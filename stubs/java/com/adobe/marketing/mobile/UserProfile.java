package com.adobe.marketing.mobile;

/** Stand-in for the Adobe UserProfile extension (not served by any registry): only its registration handle. */
public final class UserProfile {
    public static final Class<?> EXTENSION = UserProfile.class;

    private UserProfile() {
    }
}
