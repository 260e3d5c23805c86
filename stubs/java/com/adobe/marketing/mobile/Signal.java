package com.adobe.marketing.mobile;

/** Stand-in for the Adobe Signal extension (not served by any registry): only its registration handle. */
public final class Signal {
    public static final Class<?> EXTENSION = Signal.class;

    private Signal() {
    }
}
