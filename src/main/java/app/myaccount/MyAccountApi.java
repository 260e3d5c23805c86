package app.myaccount;

import com.belbezo.guest.android.data.model.request.myaccount.AdditionalDetailsSaveRequest;
import com.belbezo.guest.android.data.model.request.myaccount.AddressSaveRequest;
import com.belbezo.guest.android.data.model.request.myaccount.AlternateAddressSaveRequest;
import com.belbezo.guest.android.data.model.request.myaccount.ContactSaveRequest;
import com.belbezo.guest.android.data.model.request.myaccount.MarketingDetailsSaveRequest;
import com.belbezo.guest.android.data.model.request.myaccount.PassengerInfoSaveRequest;

import kotlin.coroutines.Continuation;

/**
 * API contract for profile-related operations.
 */
public interface MyAccountApi {

    /**
     * Every method suspends; from Java the Object return may be the coroutine suspension marker
     * rather than the result.
     */
    Object fetchAccountDetails(Continuation continuation);

    /**
     * oldEmail comes before the new email; both are Strings, so swapping them compiles silently.
     */
    Object updateEmail(String oldEmail, String email,
                            Continuation continuation);

    Object fetchAddressById(String addressId,
                                 Continuation continuation);

    Object deleteAddress(String addressId,
                              Continuation continuation);

    /**
     * Alternate addresses have their own fetch, delete and save calls, kept apart from the primary
     * address ones.
     */
    Object fetchAlternateAddressById(String addressId,
                                         Continuation continuation);

    Object deleteAlternateAddress(String addressId,
                                       Continuation continuation);

    Object fetchMarketingDetails(Continuation continuation);

    Object saveAddress(AddressSaveRequest request,
                            Continuation continuation);

    Object saveAlternateAddress(AlternateAddressSaveRequest request,
                                    Continuation continuation);

    Object fetchAdditionalDetails(Continuation continuation);

    Object saveAdditionalDetails(AdditionalDetailsSaveRequest request,
                                      Continuation continuation);

    Object fetchContacts(Continuation continuation);

    Object deleteContact(String contactId,
                              Continuation continuation);

    Object fetchPassengerInfo(Continuation continuation);

    Object deletePassenger(String passengerId,
                                Continuation continuation);

    /**
     * Only saveContact takes a startDate alongside its request object.
     */
    Object saveContact(String startDate, ContactSaveRequest request,
                            Continuation continuation);

    Object saveMarketingDetails(MarketingDetailsSaveRequest request,
                                     Continuation continuation);

    Object savePassengerInfo(PassengerInfoSaveRequest request,
                                  Continuation continuation);
}
