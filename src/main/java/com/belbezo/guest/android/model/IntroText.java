/*
 * Plain pair of a title string and a message string.
 */
package com.belbezo.guest.android.model;

public class IntroText
{
    private String title;
    private String message;
}
