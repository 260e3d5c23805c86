/*
 * Declares suspend account operations. Reads return lists of Generic, or DialCode for additional
 * details, and id lookups plus three deletes return a nullable Generic. Every save, updateEmail
 * and deletePassenger return ForgotPasswordResult. Each save takes a request object that the
 * caller builds, so its fields are set by that request class.
 */
package app.myaccount

import app.analytics.ForgotPasswordResult
import com.belbezo.guest.android.data.model.local_db.DialCode
import com.belbezo.guest.android.data.model.local_db.Generic
import com.belbezo.guest.android.data.model.request.myaccount.AdditionalDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.AddressSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.AlternateAddressSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.ContactSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.MarketingDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.PassengerInfoSaveRequest

/**
 * API contract for profile-related operations.
 */
interface MyAccountApi {

    suspend fun fetchAccountDetails(): List<Generic>

    suspend fun updateEmail(oldPassword: String, newPassword: String): ForgotPasswordResult

    /**
     * Nullable, so an id may match nothing.
     */
    suspend fun fetchAddressById(id: String): Generic?

    suspend fun deleteAddress(id: String): Generic?

    suspend fun deleteAlternateAddress(id: String): Generic?

    suspend fun fetchMarketingDetails(): List<Generic>

    suspend fun saveAddress(request: AddressSaveRequest): ForgotPasswordResult

    suspend fun saveAlternateAddress(request: AlternateAddressSaveRequest): ForgotPasswordResult

    /**
     * The one fetch that returns DialCode instead of Generic.
     */
    suspend fun fetchAdditionalDetails(): List<DialCode>

    suspend fun saveAdditionalDetails(request: AdditionalDetailsSaveRequest): ForgotPasswordResult

    suspend fun fetchContacts(): List<Generic>

    /**
     * Removes a contact by phone number, where addresses and passengers are removed by id.
     */
    suspend fun deleteContact(phoneNumber: String): Generic?

    suspend fun fetchPassengerInfo(): List<Generic>

    /**
     * Unlike the other deletes, reports a ForgotPasswordResult rather than a nullable Generic.
     */
    suspend fun deletePassenger(id: String): ForgotPasswordResult

    /**
     * Only saveContact takes an otp alongside its request object.
     */
    suspend fun saveContact(otp: String?, contactSaveRequest: ContactSaveRequest): ForgotPasswordResult

    suspend fun saveMarketingDetails(request: MarketingDetailsSaveRequest): ForgotPasswordResult

    suspend fun savePassengerInfo(request: PassengerInfoSaveRequest): ForgotPasswordResult

    /**
     * A single lookup by id that is nullable like fetchAddressById.
     */
    suspend fun fetchPreferredSeat(id: String): Generic?
}
