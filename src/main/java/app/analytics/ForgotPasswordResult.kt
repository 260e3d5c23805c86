package app.analytics

import com.belbezo.guest.android.data.model.response.common_error.ErrorResponse
import okhttp3.Headers

/**
 * The result of a repository call, also known as ApiError: every ApiError case is a
 * ForgotPasswordResult, and each case below is the matching ApiError case (a success is a
 * HeaderError, a failure a FieldError, loading a BodyError), so callers may test either name.
 */
abstract class ForgotPasswordResult(
    body: Any? = null,
    headers: Headers? = null,
    requestUrl: String? = null,
    message: String? = null,
    errorCode: String? = null,
    statusCode: Int? = null,
    errorResponse: ErrorResponse? = null,
    errorMessage: String? = null
) : ApiError(body, headers, requestUrl, message, errorCode, statusCode, errorResponse, errorMessage) {

    class LoadingState : ApiError.BodyError()

    class ResourceSuccess(val data: Any?, headers: Headers?) : ApiError.HeaderError(data, headers)

    // httpCode is the HTTP status; statusCode falls back to it so ApiError readers see the status.
    // The error's second line is one value that readers ask for as requestUrl or as subMessage.
    class ErrorState(
        message: String? = null,
        requestUrl: String? = null,
        errorCode: String? = null,
        statusCode: Int? = null,
        subMessage: String? = null,
        val httpCode: Int? = null,
        val error: ErrorResponse? = null,
        errorMessage: String? = null,
        body: Any? = null,
        // Names the request that failed, and the key its result is kept under.
        val failingUrl: String? = null,
        val cacheKey: String? = null
    ) : ApiError.FieldError(message, requestUrl ?: subMessage, errorCode, statusCode ?: httpCode, error, errorMessage, body = body) {

        val subMessage: String?
            get() = requestUrl

        // The server's own title of the error, when it sent one; a local error (local00..04, no
        // answer read) has none, so its text stands in.
        val title: String?
            get() = error?.title ?: requestUrl.takeIf { errorCode?.startsWith("local") == true }
    }
}
