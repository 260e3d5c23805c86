package com.adobe.marketing.mobile;

import java.util.Map;

/**
 * Stand-in for the Adobe Campaign Classic extension (not served by any registry). The registered
 * push token and user key are kept in memory; receive and click tracking are recorded through
 * MobileCore's tracked list.
 */
public final class CampaignClassic {
    public static final Class<?> EXTENSION = CampaignClassic.class;
    private static String deviceToken;
    private static String userKey;

    private CampaignClassic() {
    }

    public static void registerDevice(String token, String key, Map<String, Object> additionalParameters) {
        deviceToken = token;
        userKey = key;
    }

    public static void trackNotificationReceive(Map<String, String> trackInfo) {
        MobileCore.record("notificationReceive", deviceToken, trackInfo);
    }

    public static void trackNotificationClick(Map<String, String> trackInfo) {
        MobileCore.record("notificationClick", deviceToken, trackInfo);
    }

    /** The push token registered last (null before any registration), as the host reads it. */
    public static String registeredToken() {
        return deviceToken;
    }

    /** The user key registered with it. */
    public static String registeredUserKey() {
        return userKey;
    }
}
