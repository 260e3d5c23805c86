/*
 * Gives repositories a shared executeCall that runs a suspend Retrofit call on Dispatchers.IO and
 * converts the outcome into a ForgotPasswordResult. A success carries the body and headers, and a
 * failure becomes an ErrorState with display text, an error code and an HTTP status. For failed
 * responses, the error body is parsed into an ErrorResponse, and the text is looked up by code in
 * ErrorMessageHelper. Missing text falls back to the server's title or message, then to the
 * "local00" entries. Thrown exceptions become fixed local codes instead of propagating. The
 * settings preferences are read only by isProdEnvironment.
 */
package app.network2

import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.analytics.ForgotPasswordResult
import com.belbezo.guest.android.data.model.response.common_error.ErrorResponse
import com.google.gson.Gson
import com.krs.movie.utils.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.io.readText

abstract class BaseRepository(
    private val errorCodeInstance: ErrorMessageHelper, private val settings: AppPreferences
) {

    /**
     * Reads the whole error body as text, checks it parses as a JSONObject, then maps it to
     * ErrorResponse with Gson. A null body, non-JSON text or a Gson failure all throw inside the
     * try and yield null. Reading the body consumes its stream, so it can be parsed only once.
     */
    private fun parseErrorBody(body: ResponseBody?): ErrorResponse? {
        return try {
            val body =
                body!!.charStream().readText().let { JSONObject(it) }
                    ?.let {
                        Gson().fromJson(it.toString(), ErrorResponse::class.java)
                    }
            body
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Used only for thrown exceptions. The message comes from getErrorDescription, and the
     * subMessage goes through getErrorMessage so that local01 gets its fallback text.
     */
    private fun createErrorResult(
        errorCode: String,

        httpCode: Int? = null
    ): ForgotPasswordResult.ErrorState {
        return ForgotPasswordResult.ErrorState(
            message = errorCodeInstance.getErrorDescription(errorCode),
            subMessage = getErrorMessage(errorCode),
            errorCode = errorCode,
            httpCode = httpCode
        )
    }

    private fun getErrorMessage(errorName: String?): String? {
        val error = errorCodeInstance.getErrorMessage(errorName)
        // For local01 (matched case-insensitively) with no configured message, a fixed English
        // sentence is returned. Every other code returns the helper's value, which may be null.
        return if (errorName.equals("local01", false) && (error == null || error.isEmpty())) {
            "Something wrong with your internet connection"
        } else {
            error
        }
    }

    fun isProdEnvironment(): Boolean {
        // Compares case-insensitively against a single fixed origin id, so any other value returns
        // false.
        if(settings.getOriginId().equals("prod-gb-api-eygmobile", true)){
            return true
        }
        return false
    }

    // Runs the call on the IO dispatcher and maps the response or failure to a result.
    suspend fun <T> executeCall(apiCall: suspend () -> Response<T>): ForgotPasswordResult {
        return withContext(Dispatchers.IO) {
            try {
                // The call runs inside the try, so any exception it throws is mapped by the catch
                // below instead of escaping.
                val responseStatus = apiCall()
                if (responseStatus.isSuccessful) {
                    ForgotPasswordResult.ResourceSuccess(
                        responseStatus.body()!!,
                        responseStatus.headers()!!
                    )
                } else {
                    val responseError = parseErrorBody(responseStatus.errorBody())
                    // A 401 returns the parsed error and its code without looking up any display
                    // text, leaving those message fields at their defaults.
                    if (responseStatus.code() == 401)
                        ForgotPasswordResult.ErrorState(
                            error = responseError,
                            errorCode = responseError?.errorCode,
                            httpCode = responseStatus.code()
                        )
                    else {
                        val errorCode = responseError?.errorCode
                        var localErrorMessage: String
                        var localSubErrorMessage: String?
                        if (!errorCode.isNullOrEmpty()) {
                            localErrorMessage = errorCodeInstance.getErrorDescription(errorCode)
                            localSubErrorMessage = errorCodeInstance.getErrorMessage(errorCode)

                            if (localErrorMessage.isNullOrEmpty()) {
                                localErrorMessage = responseError?.title
                                    ?: errorCodeInstance.getErrorDescription("local00")
                            }
                            if (localSubErrorMessage.isNullOrEmpty()) {
                                localSubErrorMessage = responseError?.message
                                    ?: errorCodeInstance.getErrorMessage("local00")
                            }
                        } else {
                            // Without a server code, the server's own title and message are used,
                            // and local00 fills in whichever is missing.
                            localErrorMessage = responseError?.title
                                ?: errorCodeInstance.getErrorDescription("local00")
                            localSubErrorMessage = responseError?.message
                                ?: errorCodeInstance.getErrorMessage("local00")
                        }

                        ForgotPasswordResult.ErrorState(
                            message = localErrorMessage.ifEmpty { "Oops!" },
                            subMessage = localSubErrorMessage,
                            errorCode = responseError?.errorCode,
                            httpCode = responseStatus.code(),
                            error = responseError
                        )

                    }
                }
            } catch (e: Exception) {
                // NoInternetException is tested first, so it maps to local01 even if it is also an
                // IOException. UnknownHostException, SocketTimeoutException and SocketException
                // are all IOException subclasses, so each of them falls into the local02 branch.
                when (e) {
                    is NoInternetException -> createErrorResult(
                        "local01")
                    is UnknownHostException, is SocketTimeoutException, is SocketException, is IOException ->
                        createErrorResult("local02")
                    is HttpException -> {
                        // A 408 maps to local04 and every other status maps to local00. In both
                        // cases the status code is kept in httpCode.
                        val code = e.code()
                        if (code == 408) createErrorResult(
                            "local04",
                            httpCode = code
                        ) else createErrorResult(
                            "local00", httpCode = code
                        )
                    }
                    else -> createErrorResult("local03")
                }
            }
        }
    }


}
