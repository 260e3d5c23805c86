/*
 * Declares one boolean method an implementer answers to say whether it consumed a back press.
 */
package app.callback;

public interface BackPressHandler {
    boolean consumeBackPress();
}
