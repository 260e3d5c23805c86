/*
 * Serializable notification entry with an int id, a title, a description, a link, a creation date
 * and three flags: badge, read and status. Every field has a getter and a setter, and each flag
 * starts false until it is set.
 */
package com.belbezo.guest.android.model;

import java.io.Serializable;
import java.util.Date;

/**
 * All fields are primitives, Strings or a Date, so java.io serialization covers the whole object.
 */
public class Notification implements Serializable
{
    private boolean badge;
    private Date createdDate;
    private String description;
    private int id;
    private String link;
    /**
     * read and status are independent flags, since nothing here links them, so each one must be
     * set on its own.
     */
    private boolean read;
    private boolean status;
    private String title;

    public Date getCreatedDate()
    {
        return createdDate;
    }

    public String getDescription()
    {
        return description;
    }

    public int getId()
    {
        return id;
    }

    public String getLink()
    {
        return link;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isBadge()
    {
        return badge;
    }

    public boolean isRead()
    {
        return read;
    }

    public boolean isStatus()
    {
        return status;
    }

    public void setBadge(final boolean badge)
    {
        this.badge = badge;
    }

    public void setCreatedDate(final Date createdDate)
    {
        this.createdDate = createdDate;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    public void setId(final int id)
    {
        this.id = id;
    }

    public void setLink(final String link)
    {
        this.link = link;
    }

    public void setRead(final boolean read)
    {
        this.read = read;
    }

    public void setStatus(final boolean status)
    {
        this.status = status;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }
}
