/*
 * Pairs an int image reference, a display title and a value string, all fixed at construction,
 * with a selected flag that is the only part that can change afterwards.
 */
package com.belbezo.guest.android.model;

public class Selectable {
    private int imageRes;
    private String title;
    /**
     * The constructor does not set this, so each new item starts unselected until setSelected is
     * called.
     */
    private boolean selected;
    private String value;

    public Selectable(int imageRes, String title, String value) {
        this.imageRes = imageRes;
        this.title = title;
        this.value = value;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
