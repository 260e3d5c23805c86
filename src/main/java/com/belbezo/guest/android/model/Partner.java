/*
 * Serializable partner entry with content, description, image and title strings, each with a
 * getter and setter, plus an int code.
 */
package com.belbezo.guest.android.model;

import java.io.Serializable;

/**
 * Serializable because every field is a String or an int.
 */
public class Partner implements Serializable
{
    private String content;
    private String desc;
    private int code;
    private String img;
    private String title;

    public String getContent()
    {
        return content;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getImg()
    {
        return img;
    }

    public String getTitle()
    {
        return title;
    }

    public void setContent(final String content)
    {
        this.content = content;
    }

    public void setDesc(final String desc)
    {
        this.desc = desc;
    }

    public void setImg(final String img)
    {
        this.img = img;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }
}
