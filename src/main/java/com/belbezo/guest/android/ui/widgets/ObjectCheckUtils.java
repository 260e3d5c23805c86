package com.belbezo.guest.android.ui.widgets;

/**
 * Abstract with only static members, so no instance is needed.
 */
public abstract class ObjectCheckUtils {

    // Throws ClassCastException for any non-null argument.
    public static void requireNull(Object t) {
        if (t != null) {
            throw new ClassCastException();
        }
    }
}
