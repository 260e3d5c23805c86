/*
 * Declares an empty abstract base class with no members of its own.
 */
package com.belbezo.guest.android.ui.widgets;

public abstract class WidgetBase {
}
