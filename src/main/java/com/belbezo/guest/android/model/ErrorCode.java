/*
 * Error record holding an error string, an error code, a message and an int status code. It can be
 * created empty and filled through setters, or created with just a code and a message.
 */
package com.belbezo.guest.android.model;

public class ErrorCode
{

    private String error;
    private String errorCode;
    private String message;
    private int statusCode;

    public ErrorCode()
    {
    }

    public String getError()
    {
        return error;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getMessage()
    {
        return message;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public void setError(final String error)
    {
        this.error = error;
    }

    public void setErrorCode(final String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setMessage(final String message)
    {
        this.message = message;
    }

    public void setStatusCode(final int statusCode)
    {
        this.statusCode = statusCode;
    }

    /**
     * Leaves error null and statusCode at 0.
     */
    public ErrorCode(final String errorCode, final String message)
    {
        this.errorCode = errorCode;
        this.message = message;
    }
}
