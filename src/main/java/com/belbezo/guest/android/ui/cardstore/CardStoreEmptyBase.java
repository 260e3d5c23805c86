/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.belbezo.guest.android.ui.cardstore;

public abstract class CardStoreEmptyBase {}
