/*
 * Holds an error code with its message, error text and numeric status.
 */
package com.belbezo.guest.android.data.model.local_db

class ErrorCode(
    var errorCode: String? = null,
    var message: String? = null,
    var error: String? = null,
    var statusCode: Int = 0
) {
    /**
     * The two-argument form leaves error null and statusCode 0.
     */
    constructor(errorCode: String?, message: String?) : this(errorCode, message, null, 0)
}
