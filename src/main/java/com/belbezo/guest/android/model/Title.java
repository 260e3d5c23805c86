/*
 * Holds a code, a value, a domain and a list of Gender entries, all set and read through
 * accessors; as in State, string conversion shows the value.
 */
package com.belbezo.guest.android.model;

import java.util.List;

public class Title {
    private String code;
    private String value;
    private String domain;
    private List<Gender> genders;

    public String getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is also seen by this
     * Title.
     */
    public List<Gender> getGenders() {
        return genders;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGenders(List<Gender> genders) {
        this.genders = genders;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
