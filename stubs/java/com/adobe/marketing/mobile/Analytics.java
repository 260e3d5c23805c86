package com.adobe.marketing.mobile;

/** Stand-in for the Adobe Analytics extension (not served by any registry): only its registration handle. */
public final class Analytics {
    public static final Class<?> EXTENSION = Analytics.class;

    private Analytics() {
    }
}
