/*
 * An empty abstract class with no fields or methods to inherit.
 */
package account.ui;

public abstract class PlaceholderBase {}
