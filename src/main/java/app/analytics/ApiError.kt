/*
 * Holds the fields an API failure can carry (body, headers, URL, messages, codes and parsed error
 * response), all null by default. Each nested variant passes a subset of these up to the
 * ForgotPasswordResult constructor.
 */
package app.analytics

import com.belbezo.guest.android.data.model.response.common_error.ErrorResponse
import okhttp3.Headers

abstract class ApiError
(
        val body: Any? = null,
        val headers: Headers? = null,
        val requestUrl: String? = null,
        val message: String? = null,
        val errorCode: String? = null,
        val statusCode: Int? = null,
        val errorResponse: ErrorResponse? = null,
        val errorMessage: String? = null
) {

    // Stores its argument as body; every other field stays null.
    open class BodyError(message: Any? = null) : ForgotPasswordResult(body = message)

    // Carries the parsed error response, URL, codes and messages, and the body when one is given;
    // headers stay null.
    open class FieldError(
            message: String? = null,
            requestUrl: String? = null,
            errorCode: String? = null,
            statusCode: Int? = null,
            errorResponse: ErrorResponse? = null,
            errorMessage: String? = null,
            errorBody: ErrorResponse? = null,
            headers: Headers? = null,
            body: Any? = null) : ForgotPasswordResult(errorCode = errorCode, statusCode = statusCode, errorResponse = errorResponse, requestUrl = requestUrl, message = message, errorMessage = errorMessage, body = body)

    // Sets only body and headers; messages, codes and URL stay null.
    open class HeaderError(body: Any?, headers: Headers?) : ForgotPasswordResult(body = body, headers = headers)
}
