/*
 * Turns error codes into display text from the local database, with fixed fallback text when the
 * lookup fails.
 */
package app.analytics

import app.database.LocalDatabase

class ErrorMessageHelper(private val database: LocalDatabase) {

    /**
     * Any exception returns the fallback text, while a record that is found with a null message
     * returns null.
     */
    fun getErrorMessage(errorCode: String?): String? {
        try {
            return database.getErrorCode(errorCode).message
        } catch (e: Exception) {
        }
        return "Sorry! Something went wrong"
    }

    fun getErrorDescription(errorCode: String): String {
        return try {
            return if (database.getErrorCode(errorCode).error.isNullOrEmpty()) {
                ""
            } else TextUtils2.capitalize(database.getErrorCode(errorCode).error.toString())
        } catch (e: Exception) {
            "Oops!"
        }
    }

    companion object
}
