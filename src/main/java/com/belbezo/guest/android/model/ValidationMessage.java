/*
 * Holds a message id with a primary and a secondary message text. They are filled either by the
 * setters after the no-argument constructor or all at once by the three-argument constructor.
 */
package com.belbezo.guest.android.model;

public class ValidationMessage {
    private String id;
    private String primaryMessage;
    private String secondaryMessage;

    /**
     * All three fields stay null until the setters are called.
     */
    public ValidationMessage() {
    }

    public String getId() {
        return id;
    }

    public String getPrimaryMessage() {
        return primaryMessage;
    }

    public String getSecondaryMessage() {
        return secondaryMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrimaryMessage(String primaryMessage) {
        this.primaryMessage = primaryMessage;
    }

    public void setSecondaryMessage(String secondaryMessage) {
        this.secondaryMessage = secondaryMessage;
    }
    /**
     * Takes the id, the primary message and the secondary message, in that order.
     */
    public ValidationMessage(String id, String primaryMessage, String secondaryMessage) {
        this.id = id;
        this.primaryMessage = primaryMessage;
        this.secondaryMessage = secondaryMessage;
    }
}
