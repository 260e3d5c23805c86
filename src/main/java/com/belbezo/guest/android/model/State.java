/*
 * Holds a code, a value and a domain, with getters only for code and value and no setters.
 */
package com.belbezo.guest.android.model;

public class State {
    private String code;
    private String value;
    private String domain;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * String conversion shows the value rather than the code.
     */
    @Override
    public String toString() {
        return getValue();
    }
}
