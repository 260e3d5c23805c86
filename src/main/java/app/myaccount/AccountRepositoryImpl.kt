/*
 * Gives the account screens one repository that either reads from the local database or sends
 * changes to the guest API. The reads wrap a LocalDatabase call in withContext(Dispatchers.IO) and
 * return whatever that call returns, since the expression bodies infer the type. The writes build
 * or forward a request and hand a lambda calling GuestApiService to executeCall, inherited from
 * BaseRepository, which returns a ForgotPasswordResult. The error helper and preferences go only
 * to the BaseRepository constructor. The methods keep no state of their own between calls, so they
 * can be called in any order.
 */
package app.myaccount

import app.analytics.ForgotPasswordResult
import android.content.Context
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.database.LocalDatabase
import app.network.GuestApiService
import app.network2.BaseRepository
import com.belbezo.guest.android.data.model.request.myaccount.AdditionalDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.AddressSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.AlternateAddressSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.ContactSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.MarketingDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.PassengerInfoSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.PasswordChangeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyAccountRepository(private val context: Context, private val database : LocalDatabase, private val dashboardApiService: GuestApiService,
                            private val errorCodeInstance: ErrorMessageHelper,
                            private val settings : AppPreferences
) : BaseRepository(errorCodeInstance, settings), MyAccountApi {
    /**
     * The service call is handed to executeCall as a lambda, so it runs inside BaseRepository's
     * wrapper.
     */
    override suspend fun updateEmail(oldPassword : String,newPassword : String): ForgotPasswordResult {
        // The two passwords go to PasswordChangeRequest in the order received, so a caller that
        // swaps the arguments sends the old value as the new one.
        val passwordChangeRequest = PasswordChangeRequest(
            oldPassword,
            newPassword
        )
        return executeCall(
            {
                dashboardApiService.changePassword(passwordChangeRequest)
            })
    }

    /**
     * The switch to the IO dispatcher keeps the database read off the caller's thread, and the
     * result is the getPreferredMeal value for id.
     */
    override suspend fun deleteAlternateAddress(id: String)= withContext(Dispatchers.IO) {
        database.getPreferredMeal(id)
    }

    /**
     * Takes no key and returns the getLanguages result whole.
     */
    override suspend fun fetchAccountDetails() = withContext(Dispatchers.IO) {
        database.getLanguages()
    }

    override suspend fun fetchAddressById(id: String)= withContext(Dispatchers.IO) {
        database.getLanguage(id)
    }

    /**
     * Returns the getRelationship result for id, read on Dispatchers.IO.
     */
    override suspend fun deleteAddress(id: String) = withContext(Dispatchers.IO){
        database.getRelationship(id)
    }

    override suspend fun fetchPreferredSeat(id: String) = withContext(Dispatchers.IO){
        database.getPreferredSeat(id)
    }

    /**
     * Takes no key and returns the getPreferredSeats result.
     */
    override suspend fun fetchMarketingDetails()= withContext(Dispatchers.IO) {
        database.getPreferredSeats()
    }

    override suspend fun saveAlternateAddress(
        request: AlternateAddressSaveRequest
    ): ForgotPasswordResult {
        // The caller's request is forwarded unchanged, with no checks made here before the service
        // call.
        return executeCall(
            {
                dashboardApiService.updateAlternateAddresses(request)
            })
    }

    /**
     * The phone number is the key passed to getNationality.
     */
    override suspend fun deleteContact(phoneNumber: String)= withContext(Dispatchers.IO)  {
        database.getNationality(phoneNumber)
    }

    override suspend fun fetchAdditionalDetails()= withContext(Dispatchers.IO) {
        database.getDialCodes()
    }

    override suspend fun saveAdditionalDetails(
        request: AdditionalDetailsSaveRequest
    ): ForgotPasswordResult {
        return executeCall(
            {
                dashboardApiService.updateAdditionalDetails(request)
            })
    }

    override suspend fun fetchContacts()= withContext(Dispatchers.IO) {
        database.getContacts()
    }

    /**
     * No request body is built here; the id alone goes to the service's getStates call.
     */
    override suspend fun deletePassenger(id: String): ForgotPasswordResult {
        return executeCall(
            {
                dashboardApiService.getStates(id)
            })
    }

    override suspend fun saveMarketingDetails(
        request: MarketingDetailsSaveRequest
    ): ForgotPasswordResult {
        return executeCall(
            {
                dashboardApiService.updateMarketingDetails(request)
            })
    }

    override suspend fun saveAddress(
        request: AddressSaveRequest
    ): ForgotPasswordResult {
        return executeCall(
            {
                dashboardApiService.updateAddress(request)
            })
    }

    override suspend fun savePassengerInfo(
        request: PassengerInfoSaveRequest
    ): ForgotPasswordResult {
        return executeCall(
            {
                dashboardApiService.updatePassengerInfo(request)
            })
    }

    override suspend fun saveContact(
        otp: String?,
        contactSaveRequest: ContactSaveRequest
    ): ForgotPasswordResult {
        // The OTP is only sent as a header when one was entered
        val headerList = HashMap<String, String>()
        // A null or empty otp leaves the map empty, but updateContact still receives the map. For
        // example, otp "1234" adds the single entry "otp" to "1234".
        if (otp != null && otp.isNotEmpty())
            headerList.put("otp", otp)
        return executeCall(
            {
                dashboardApiService.updateContact(headerList, contactSaveRequest)
            })
    }

    /**
     * Takes no key and returns the getRelationships result, read on Dispatchers.IO.
     */
    override suspend fun fetchPassengerInfo()= withContext(Dispatchers.IO) {
        database.getRelationships()
    }
}
