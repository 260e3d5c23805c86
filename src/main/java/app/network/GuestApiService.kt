/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each suspend method maps one verb and
 * relative path to a typed request and response, and Retrofit builds the implementation at runtime
 * against the base URL of the instance that creates it. Every method returns Response<T>, so an
 * HTTP error status comes back as a value the caller must check, while transport failures surface
 * as exceptions. Path segments come from @Path arguments, query fields from @Query and JSON bodies
 * from @Body, and some calls also merge caller-supplied headers through @HeaderMap. Several paths
 * are shared by more than one method, and only the HTTP verb tells the operations apart.
 */
package app.network

import com.belbezo.guest.android.data.model.request.activation.ActivateAccountRequest
import com.belbezo.guest.android.data.model.request.activation.ValidateTokenRequest
import com.belbezo.guest.android.data.model.request.card_store.VisaCardAddRequest
import com.belbezo.guest.android.data.model.request.card_store.VisaCardDeleteRequest
import com.belbezo.guest.android.data.model.request.card_store.VisaCardUpdateRequest
import com.belbezo.guest.android.data.model.request.chatbot.ChatMessageRequest
import com.belbezo.guest.android.data.model.request.dashborad.DigitalCardConsentRequest
import com.belbezo.guest.android.data.model.request.dashborad.WhatsAppNumberRequest
import com.belbezo.guest.android.data.model.request.enrolment.ActivationLinkRequest
import com.belbezo.guest.android.data.model.request.enrolment.EnrolmentRequest
import com.belbezo.guest.android.data.model.request.home.CustomerTransactionRequest
import com.belbezo.guest.android.data.model.request.home.RemoveOfferRequest
import com.belbezo.guest.android.data.model.request.myaccount.AdditionalDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.AddressSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.AlternateAddressSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.ContactSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.MarketingDetailsSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.PassengerInfoSaveRequest
import com.belbezo.guest.android.data.model.request.myaccount.PasswordChangeRequest
import com.belbezo.guest.android.data.model.request.notification.AldarConsentRequest
import com.belbezo.guest.android.data.model.request.notification.LoyalTransactionRequest
import com.belbezo.guest.android.data.model.request.notificationTrack.NotificationTrackRequest
import com.belbezo.guest.android.data.model.request.offer.AddOfferRequest
import com.belbezo.guest.android.data.model.request.offer.OfferSearchRequest
import com.belbezo.guest.android.data.model.response.activation.ActivateAccountResponse
import com.belbezo.guest.android.data.model.response.activation.ValidateTokenResponse
import com.belbezo.guest.android.data.model.response.card_store.CoBrandCardResponse
import com.belbezo.guest.android.data.model.response.card_store.CustomerTransactionHistoryResponse
import com.belbezo.guest.android.data.model.response.card_store.VisaCardAddResponse
import com.belbezo.guest.android.data.model.response.card_store.VisaCardDeleteResponse
import com.belbezo.guest.android.data.model.response.card_store.VisaCardUpdateResponse
import com.belbezo.guest.android.data.model.response.chatbot.ChatMessageResponse
import com.belbezo.guest.android.data.model.response.chatbot.FlightDictionaryResponse
import com.belbezo.guest.android.data.model.response.enrolment.ActivationLinkResponse
import com.belbezo.guest.android.data.model.response.enrolment.EnrolmentResponse
import com.belbezo.guest.android.data.model.response.explore.ExploreDetailsResponse
import com.belbezo.guest.android.data.model.response.explore.ExplorePointResponse
import com.belbezo.guest.android.data.model.response.explore.ExploreRewardResponse
import com.belbezo.guest.android.data.model.response.home.DigitalCardConsentResponse
import com.belbezo.guest.android.data.model.response.home.FavoriteOfferDeleteResponse
import com.belbezo.guest.android.data.model.response.home.FavoriteOfferResponse
import com.belbezo.guest.android.data.model.response.home.TransactionResponse
import com.belbezo.guest.android.data.model.response.home.WhatsAppNumberResponse
import com.belbezo.guest.android.data.model.response.myaccount.AdditionalDetailsSaveResponse
import com.belbezo.guest.android.data.model.response.myaccount.AddressSaveResponse
import com.belbezo.guest.android.data.model.response.myaccount.AlternateAddressSaveResponse
import com.belbezo.guest.android.data.model.response.myaccount.ContactSaveResponse
import com.belbezo.guest.android.data.model.response.myaccount.MarketingDetailsSaveResponse
import com.belbezo.guest.android.data.model.response.myaccount.PassengerInfoSaveResponse
import com.belbezo.guest.android.data.model.response.myaccount.PasswordChangeResponse
import com.belbezo.guest.android.data.model.response.myaccount.StatesResponse
import com.belbezo.guest.android.data.model.response.notification.AldarConsentResponse
import com.belbezo.guest.android.data.model.response.notification.LocationResponse
import com.belbezo.guest.android.data.model.response.notification.LoyalTransactionResponse
import com.belbezo.guest.android.data.model.response.notificationTrack.NotificationTrackResponse
import com.belbezo.guest.android.data.model.response.offer.AddFavoriteOfferResponse
import com.belbezo.guest.android.data.model.response.offer.LatestOffersResponse
import com.belbezo.guest.android.data.model.response.offer.NearByOfferResponse
import com.belbezo.guest.android.data.model.response.offer.OfferDetailsResponse
import com.belbezo.guest.android.data.model.response.offer.OfferSearchResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service interface for the guest API endpoints
 */
interface GuestApiService {

    @POST("eygm-gcus/so/eygm-gcus/rs/v1.0/customers")
    @Headers("default_authorization: false")
    suspend fun enrolCustomer(
        @HeaderMap headers: Map<String, String>,
        @Body enrolmentRequest: EnrolmentRequest
    ): Response<EnrolmentResponse>

    /**
     * Handles headers the same way as enrolCustomer; only the path and the body and response types
     * differ.
     */
    @POST("eygm-gcus/so/eygm-gcus/rs/v1.0/verificationLink/resendRequest")
    @Headers("default_authorization: false")
    suspend fun resendActivationLink(
        @HeaderMap headers: Map<String, String>,
        @Body activationLinkRequest: ActivationLinkRequest
    ): Response<ActivationLinkResponse>

    /**
     * A non-2xx status is returned inside Response rather than thrown, so the caller has to read
     * isSuccessful before using body(), which is null in that case.
     */
    @POST("eygm-gcus/so/eygm-gcus/rs/v1.0/verificationLink/validationRequest")
    @Headers("default_authorization: false")
    suspend fun validateToken(
        @HeaderMap headers: Map<String, String>,
        @Body validateTokenRequest: ValidateTokenRequest
    ): Response<ValidateTokenResponse>

    /**
     * Shares the verificationLink prefix with the two calls above, but each is a separate POST, so
     * any ordering between them is left to the caller.
     */
    @POST("eygm-gcus/so/eygm-gcus/rs/v1.0/verificationLink/activateRequest")
    @Headers("default_authorization: false")
    suspend fun activateAccount(
        @HeaderMap headers: Map<String, String>,
        @Body activateAccountRequest: ActivateAccountRequest
    ): Response<ActivateAccountResponse>

    /**
     * Takes no arguments and sends no per-call headers beyond what the client itself adds.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/flightDictionaries")
    suspend fun getFlightDictionary(): Response<FlightDictionaryResponse>

    /**
     * Unlike the other paths, this one has no rs/v1.0 segment, and the request object is
     * serialized by the converter configured on the Retrofit instance.
     */
    @POST("eygm-gcha/so/eygm-gcha/chats")
    suspend fun sendChatMessage(@Body request: ChatMessageRequest): Response<ChatMessageResponse>

    /**
     * exploreCode fills the {value} segment and is URL-encoded by Retrofit, so a code containing a
     * slash stays one segment instead of adding a path level.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/explores/{value}")
    suspend fun getExploreDetails(@Path("value") exploreCode: String): Response<ExploreDetailsResponse>

    /**
     * Does the same single-segment lookup as getExploreDetails, on the points sub-path.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/explores/points/{value}")
    suspend fun getExplorePoints(@Path("value") exploreCode: String): Response<ExplorePointResponse>

    /**
     * Here the {value} segment carries tierName, not an explore code, and the three segments fill
     * in order before size and limit go into the query. For tierName "X", code "C1", guestMile
     * "500", size 10 and limit 5, the relative URL becomes
     * explores/rewards/X/C1/500?size=10&limit=5.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/explores/rewards/{value}/{code}/{guestMile}")
    suspend fun getExploreRewards(
        @Path("value") tierName: String,
        @Path("code") exploreCode: String,
        @Path("guestMile") guestMile: String,
        @Query("size") size: Int,
        @Query("limit") limit: Int
    ): Response<ExploreRewardResponse>

    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/dictionaries/{countryCode}/states")
    suspend fun getStates(@Path("countryCode") countryCode: String?): Response<StatesResponse>

    /**
     * The customer profile updates from here on use PATCH with only a body and no per-call
     * headers, so they rely on whatever headers the client adds.
     */
    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/addresses")
    suspend fun updateAddress(@Body request: AddressSaveRequest): Response<AddressSaveResponse>

    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/alternateAddresses")
    suspend fun updateAlternateAddresses(@Body request: AlternateAddressSaveRequest): Response<AlternateAddressSaveResponse>

    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/marketingDetails")
    suspend fun updateMarketingDetails(@Body request: MarketingDetailsSaveRequest): Response<MarketingDetailsSaveResponse>

    /**
     * This is the one PUT among the account calls, and it targets a different service prefix from
     * the customer updates.
     */
    @PUT("eygm-auth/so/eygm-auth/rs/v1.0/passwords")
    suspend fun changePassword(@Body request: PasswordChangeRequest): Response<PasswordChangeResponse>

    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/passengerInformation")
    suspend fun updatePassengerInfo(@Body request: PassengerInfoSaveRequest): Response<PassengerInfoSaveResponse>

    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/additionalDetails")
    suspend fun updateAdditionalDetails(@Body request: AdditionalDetailsSaveRequest): Response<AdditionalDetailsSaveResponse>

    /**
     * Like the other customer PATCH calls, it sends the whole request object as the JSON body and
     * returns a typed response.
     */
    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/digitalCardConsent")
    suspend fun updateDigitalCardConsent(@Body request: DigitalCardConsentRequest): Response<DigitalCardConsentResponse>

    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/whatsAppNumber")
    suspend fun updateWhatsAppNumber(@Body request: WhatsAppNumberRequest): Response<WhatsAppNumberResponse>

    /**
     * Shares its path with getTransactions; this POST sends a body plus caller headers, and type
     * fills the same {type} segment in both.
     */
    @POST("eygm-gpym/so/eygm-gpym/rs/v1.0/transactions/{type}")
    suspend fun postTransaction(
        @Path("type") type: String,
        @HeaderMap headers: Map<String, String>,
        @Body request: CustomerTransactionRequest
    ): Response<TransactionResponse>

    /**
     * Only size is sent as a query parameter; this method has no page argument.
     */
    @GET("eygm-gpym/so/eygm-gpym/rs/v1.0/transactions/{type}")
    suspend fun getTransactions(
        @Path("type") type: String,
        @Query("size") size: Int
    ): Response<TransactionResponse>

    /**
     * bin fills the {bin} segment and size is passed as a query parameter.
     */
    @GET("eygm-gpym/so/eygm-gpym/rs/v1.0/transactions/histories/{bin}")
    suspend fun getTransactionHistory(
        @Path("bin") bin: String,
        @Query("size") size: Int
    ): Response<CustomerTransactionHistoryResponse>

    /**
     * The PUT, POST and DELETE below all target the same visaCards path, so the verb alone selects
     * update, add or delete.
     */
    @PUT("eygm-gpym/so/eygm-gpym/rs/v1.0/customers/assignments/visaCards")
    suspend fun updateVisaCard(
        @Body request: VisaCardUpdateRequest
    ): Response<VisaCardUpdateResponse>

    @POST("eygm-gpym/so/eygm-gpym/rs/v1.0/customers/assignments/visaCards")
    suspend fun addVisaCard(
        @Body request: VisaCardAddRequest
    ): Response<VisaCardAddResponse>

    @HTTP(method = "DELETE", path = "eygm-gpym/so/eygm-gpym/rs/v1.0/customers/assignments/visaCards", hasBody = true)
    suspend fun deleteVisaCard(
        @Body request: VisaCardDeleteRequest
    ): Response<VisaCardDeleteResponse>

    /**
     * Takes no input and returns the co-brand list from a single GET.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/coBrandLists")
    suspend fun getCoBrandCards(): Response<CoBrandCardResponse>

    /**
     * The offers/wishes path is shared by this POST, the DELETE below and the GET list call.
     */
    @POST("eygm-gcon/so/eygm-gcon/rs/v1.0/offers/wishes")
    suspend fun addFavoriteOffer(@Body request: AddOfferRequest): Response<AddFavoriteOfferResponse>

    @HTTP(method = "DELETE", path = "eygm-gcon/so/eygm-gcon/rs/v1.0/offers/wishes", hasBody = true)
    suspend fun removeFavoriteOffer(@Body request: RemoveOfferRequest): Response<FavoriteOfferDeleteResponse>

    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/offers/wishes")
    suspend fun getFavoriteOffers(): Response<FavoriteOfferResponse>

    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/aldarConsent")
    suspend fun updateAldarConsent(@Body request: AldarConsentRequest): Response<AldarConsentResponse>

    /**
     * page and size go into the query string while the search criteria travel in the POST body;
     * page 0 and size 20 give offers/search?page=0&size=20.
     */
    @POST("eygm-gcon/so/eygm-gcon/rs/v1.0/offers/search")
    suspend fun searchOffers(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Body request: OfferSearchRequest
    ): Response<OfferSearchResponse>

    /**
     * Each Double is written in its default string form, so a latitude of 24.5 is sent as
     * lat=24.5.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/offers/notifications")
    suspend fun getOfferNotifications(
        @Query("type") type: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<LocationResponse>

    /**
     * All five arguments are required query parameters, sent as lat, lng, distance, page and size.
     * distance is an Int, so a fractional radius cannot be expressed.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/offers/locations")
    suspend fun getNearbyOffers(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("distance") distance: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<NearByOfferResponse>

    /**
     * The path segment is named offerId while the Kotlin parameter is id; Retrofit matches on the
     * annotation value, not the parameter name.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/offers/{offerId}/locations")
    suspend fun getOfferDetails(@Path("offerId") id: String): Response<OfferDetailsResponse>

    /**
     * country is passed as a query value rather than a path segment, alongside page and size.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/offers/countries")
    suspend fun getOffersByCountry(
        @Query("country") country: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<LatestOffersResponse>

    /**
     * Posts to the same service prefix as the transaction and visa card calls.
     */
    @POST("eygm-gpym/so/eygm-gpym/rs/v1.0/loyal/transactions")
    suspend fun postLoyalTransaction(@Body request: LoyalTransactionRequest): Response<LoyalTransactionResponse>

    /**
     * Goes to a notification service prefix that no other method here uses.
     */
    @POST("eygm-gntf/so/eygm-gntf/rs/v1.0/pnSolution/pushNotifications")
    suspend fun postNotificationTrack(@Body request: NotificationTrackRequest): Response<NotificationTrackResponse>

    /**
     * This is the only customer PATCH that also takes a caller header map, which is sent together
     * with any headers the client adds.
     */
    @PATCH("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/contacts")
    suspend fun updateContact(
        @HeaderMap headers: Map<String, String>,
        @Body request: ContactSaveRequest
    ): Response<ContactSaveResponse>
}
