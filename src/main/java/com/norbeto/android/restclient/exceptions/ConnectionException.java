package com.norbeto.android.restclient.exceptions;

/**
 * <p>
 * Class ConnectionException is thrown if RestClient cannot establish a connection to the server or the connection has
 * been lost.
 * </p>
 */
public class ConnectionException extends RestClientException
{

    /**
     * Constructor for class ConnectionException.
     * 
     * @param statusCode HTTP status code returned by the server
     * @param message error message
     */
    public ConnectionException(final int statusCode, final String message)
    {
        // The status code is stored on RestClientException, so a caller catching the base type can
        // still read it through getStatusCode.
        super(statusCode, message);
    }

    /**
     * Constructor for class ConnectionException.
     * 
     * @param statusCode HTTP status code returned by the server
     * @param message error message
     * @param cause the original exception
     */
    public ConnectionException(final int statusCode, final String message, final Throwable cause)
    {
        // Keeps the underlying failure as the cause, so its stack trace stays attached to this
        // exception.
        super(statusCode, message, cause);
    }
}
