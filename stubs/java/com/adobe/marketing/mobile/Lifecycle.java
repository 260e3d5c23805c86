package com.adobe.marketing.mobile;

/** Stand-in for the Adobe Lifecycle extension (not served by any registry): only its registration handle. */
public final class Lifecycle {
    public static final Class<?> EXTENSION = Lifecycle.class;

    private Lifecycle() {
    }
}
