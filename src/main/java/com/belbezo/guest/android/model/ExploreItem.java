/*
 * Mutable content item made of a title, an image string, a content string and a code. Each has a
 * getter and setter pair, and the class adds no behaviour beyond storing these four values.
 */
package com.belbezo.guest.android.model;

public class ExploreItem
{
    private String title;
    private String img;
    private String content;
    private String code;

    public String getCode()
    {
        return code;
    }

    public String getContent()
    {
        return content;
    }

    public String getImg()
    {
        return img;
    }

    public String getTitle()
    {
        return title;
    }

    public void setCode(final String code)
    {
        this.code = code;
    }

    public void setContent(final String content)
    {
        this.content = content;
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
