package com.adobe.marketing.mobile;

import java.util.UUID;

/** Stand-in for the Adobe Identity extension (not served by any registry): one visitor id per process. */
public final class Identity {
    public static final Class<?> EXTENSION = Identity.class;
    private static String experienceCloudId;

    private Identity() {
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        synchronized (Identity.class) {
            if (experienceCloudId == null) {
                experienceCloudId = UUID.randomUUID().toString().replace("-", "");
            }
        }
        callback.call(experienceCloudId);
    }
}
