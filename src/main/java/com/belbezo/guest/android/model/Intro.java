/*
 * Intro page entry identified by an int id fixed at construction, with an image string that can be
 * set later and a list of IntroText items.
 */
package com.belbezo.guest.android.model;

import java.util.List;

public class Intro
{
    private int id;
    private List<IntroText> introTexts;
    private String image;

    public Intro(final int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(final String imageUrl)
    {
        this.image = imageUrl;
    }
}
