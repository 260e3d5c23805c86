package app.myaccount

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

    suspend fun updateEmail(oldPassword: String, newPassword: String): DataState<Boolean>?

    suspend fun fetchAddressById(id: String): Generic?

    suspend fun deleteAddress(id: String): Generic?

    suspend fun deleteAlternateAddress(id: String): Generic?

    suspend fun fetchMarketingDetails(): List<Generic>

    suspend fun saveAddress(request: AddressSaveRequest): DataState<Boolean>?

    suspend fun saveAlternateAddress(request: AlternateAddressSaveRequest): DataState<Boolean>?

    suspend fun fetchAdditionalDetails(): List<DialCode>

    suspend fun saveAdditionalDetails(request: AdditionalDetailsSaveRequest): DataState<Boolean>?

    suspend fun fetchContacts(): List<Generic>

    suspend fun deleteContact(phoneNumber: String): Generic?

    suspend fun fetchPassengerInfo(): List<Generic>

    suspend fun deletePassenger(id: String): DataState<Boolean>?

    /**
     * Only saveContact takes an otp alongside its request object.
     */
    suspend fun saveContact(otp: String?, contactSaveRequest: ContactSaveRequest): DataState<Boolean>?

    suspend fun saveMarketingDetails(request: MarketingDetailsSaveRequest): DataState<Boolean>?

    suspend fun savePassengerInfo(request: PassengerInfoSaveRequest): DataState<Boolean>?

    suspend fun fetchPreferredSeat(id: String): Generic?
}
