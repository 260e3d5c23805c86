/*
 * Declares an empty abstract class that adds no state or behavior.
 */
package com.belbezo.guest.android.ui.widgets;

public abstract class WidgetShell {
}
