package com.norbeto.android.restclient.exceptions;

/**
 * <p>
 * Class RestClientException is thrown if there is a problem with the communication channel.
 * </p>
 */
public class RestClientException extends Exception
{

    /**
     * Set only in the constructors. There is no setter, so the code cannot change after the
     * exception is built.
     */
    private int statusCode;

    public RestClientException(final int statusCode, final String message)
    {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    /**
     * @param statusCode HTTP status code returned by the server
     * @param message error message
     * @param cause the original exception
     */
    public RestClientException(final int statusCode, final String message, final Throwable cause)
    {
        // The message and cause both go to Exception, so getMessage and getCause return them
        // unchanged.
        super(message, cause);
        this.statusCode = statusCode;
    }
}
