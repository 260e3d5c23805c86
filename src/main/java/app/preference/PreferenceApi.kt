/*
 * Declares two suspend preference calls whose results come back untyped as Any?.
 */
package app.preference

interface PreferenceApi {

    suspend fun fetchPreferences(consentType: String): Any?

    suspend fun updateOptIn(countryCode: Boolean): Any?
}
