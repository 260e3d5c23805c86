/*
 * Selectable card entry that pairs an int image resource with a string value, both fixed by the
 * constructor. Only the selected flag changes afterwards, and it starts false.
 */
package com.belbezo.guest.android.model;

public class Card
{
    private int imageRes;
    private String value;
    private boolean selected;

    public int getImageRes()
    {
        return imageRes;
    }

    public String getValue()
    {
        return value;
    }

    public Card(final int imageRes, final String value)
    {
        this.imageRes = imageRes;
        this.value = value;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(final boolean selected)
    {
        this.selected = selected;
    }
}
