/*
 * Declares the suspend calls for account activation. One sends a person's names, contact details,
 * address, and communication and consent flags with a token. The other checks a token and an
 * access token. Both report through ForgotPasswordResult.
 */
package app.activation

import app.analytics.ForgotPasswordResult

interface ActivationRepository {

    suspend fun activateAccount(
        firstName: String?,
        lastName: String?,
        email: String?,
        mobile: String?,
        prefix: String?,
        prefCommEtihad: Boolean,
        prefCommPartner: Boolean,
        allowProfiling: Boolean,
        emailPref: Boolean,
        smsPref: Boolean,
        postPref: Boolean,
        phonePref: Boolean,
        iftar: Boolean,
        ramadan: Boolean,
        eid: Boolean,
        streetAddress: String?,
        city: String?,
        postcode: String?,
        province: String?,
        emailId: String?,
        token: String?
    ): ForgotPasswordResult

    suspend fun validateToken(token: String?, accessToken: String?): ForgotPasswordResult
}
