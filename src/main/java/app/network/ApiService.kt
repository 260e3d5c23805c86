/*
 * Declares the app's Retrofit endpoints as suspend functions, grouped by service path: auth
 * tokens, keys and passwords; customer data and notifications; visa cards; and app configuration.
 * Each call returns a retrofit2 Response, so callers read the status code, body and headers
 * themselves instead of getting an exception on an HTTP error. Calls marked with the
 * default_authorization: false header supply their own credentials. AuthInterceptor strips that
 * marker and adds the stored bearer only to unmarked requests, and only while an access token is
 * held.
 */
package app.network

import com.belbezo.guest.android.data.model.request.forgotPassword.ForgotPasswordRequest
import com.belbezo.guest.android.data.model.request.forgotPassword.ResetPasswordRequest
import com.belbezo.guest.android.data.model.request.forgotPassword.ValidationPasswordRequest
import com.belbezo.guest.android.data.model.request.notification.NotificationStatusRequest
import com.belbezo.guest.android.data.model.request.onboarding.OnboardingRequest
import com.belbezo.guest.android.data.model.response.app_version.AppVersionResponse
import com.belbezo.guest.android.data.model.response.customer_details.CustomerDetailsResponse
import com.belbezo.guest.android.data.model.response.gamification.GamificationResponse
import com.belbezo.guest.android.data.model.response.link.LinkResponse
import com.belbezo.guest.android.data.model.response.login.GuestTokenResponse
import com.belbezo.guest.android.data.model.response.login.LoginAccessTokenResponse
import com.belbezo.guest.android.data.model.response.login.TokenResponse
import com.belbezo.guest.android.data.model.response.metadata.MetaDataResponse
import com.belbezo.guest.android.data.model.response.myaccount.PasswordChangeResponse
import com.belbezo.guest.android.data.model.response.notification.NotificationStatusResponse
import com.belbezo.guest.android.data.model.response.onboarding.OnboardingResponse
import com.belbezo.guest.android.data.model.response.public_key.PublicKeyResponse
import com.belbezo.guest.android.data.model.response.validation_message.ValidationMessageResponse
import com.belbezo.guest.android.data.model.response.visa_card.VisaCardResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit service interface for the token, configuration and customer endpoints
 */
interface ApiService {

    /**
     * Token requests are form posts to one endpoint; grant_type selects the flow. They carry their
     * own credentials, so the stored bearer is not added.
     */
    @FormUrlEncoded
    @POST("eygm-auth/so/eygm-auth/rs/v1.0/tokens")
    @Headers("default_authorization: false")
    suspend fun fetchGuestToken(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any?>,
        @Header("Authorization") authorization: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String
    ): Response<GuestTokenResponse>

    /**
     * Same form post as fetchGuestToken, but headers is typed String to String, so callers cannot
     * pass null header values.
     */
    @FormUrlEncoded
    @POST("eygm-auth/so/eygm-auth/rs/v1.0/tokens")
    @Headers("default_authorization: false")
    suspend fun guestToken(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authorization: String,
        @Field("grant_type") grantType: String,
        @Field("scope") scope: String
    ): Response<GuestTokenResponse>

    /**
     * Every entry of params becomes a form field, including grant_type and the optional otp.
     */
    @FormUrlEncoded
    @POST("eygm-auth/so/eygm-auth/rs/v1.0/tokens")
    @Headers("default_authorization: false")
    suspend fun login(
        @HeaderMap headers: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Response<LoginAccessTokenResponse>

    /**
     * Refresh flow: the refresh token and its grant_type go as form fields, and the stored bearer
     * is not attached.
     */
    @FormUrlEncoded
    @POST("eygm-auth/so/eygm-auth/rs/v1.0/tokens")
    @Headers("default_authorization: false")
    suspend fun requestToken(
        @HeaderMap headers: Map<String, String>,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String
    ): Response<TokenResponse>

    /**
     * The key comes back in the body; the response headers may also carry client-identity.
     */
    @GET("eygm-auth/so/eygm-auth/rs/v1.0/publicKeys")
    @Headers("default_authorization: false")
    suspend fun requestPasswordReset(
        @HeaderMap headers: Map<String, String>
    ): Response<PublicKeyResponse>

    /**
     * Posts the ForgotPasswordRequest body to the forgotRequest path without the stored bearer;
     * the resetRequest and validationRequest calls below share its response type.
     */
    @POST("eygm-auth/so/eygm-auth/rs/v1.0/passwords/forgotRequest")
    @Headers("default_authorization: false")
    suspend fun changePassword(
        @HeaderMap headers: Map<String, String>,
        @Body request: ForgotPasswordRequest
    ): Response<PasswordChangeResponse>

    /**
     * Next password step: a ResetPasswordRequest body to resetRequest, again with the marker, so
     * no stored bearer is added.
     */
    @POST("eygm-auth/so/eygm-auth/rs/v1.0/passwords/resetRequest")
    @Headers("default_authorization: false")
    suspend fun resetPassword(
        @HeaderMap headers: Map<String, String>,
        @Body request: ResetPasswordRequest
    ): Response<PasswordChangeResponse>

    /**
     * Unlike its two neighbours it has no marker header and no header map, so the interceptor
     * attaches the bearer whenever an access token is held.
     */
    @POST("eygm-auth/so/eygm-auth/rs/v1.0/passwords/validationRequest")
    suspend fun validatePassword(@Body request: ValidationPasswordRequest): Response<PasswordChangeResponse>

    /**
     * The customer calls take no parameters and carry no marker, so they depend on the bearer the
     * interceptor adds.
     */
    @GET("eygm-gcus/so/eygm-gcus/rs/v1.0/customers")
    suspend fun fetchCustomerDetails(): Response<CustomerDetailsResponse>

    /**
     * With an empty access token this request goes out with no authorization header at all.
     */
    @GET("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/gamification")
    suspend fun fetchGamification(): Response<GamificationResponse>

    /**
     * The OnboardingRequest is sent as the request body; the result comes wrapped in a Response
     * like every call here.
     */
    @POST("eygm-gcus/so/eygm-gcus/rs/v1.0/customers/onboarding")
    suspend fun submitOnboarding(@Body request: OnboardingRequest): Response<OnboardingResponse>

    /**
     * Lists the cards that the add, update and delete calls on the same path maintain.
     */
    @GET("eygm-gpym/so/eygm-gpym/rs/v1.0/customers/assignments/visaCards")
    suspend fun fetchProfile(): Response<VisaCardResponse>

    /**
     * Enable and disable send the same body to separate endpoints.
     */
    @POST("eygm-gcus/so/eygm-gcus/rs/v1.0/notifications/enable")
    suspend fun enableNotification(@Body request: NotificationStatusRequest): Response<NotificationStatusResponse>

    /**
     * Only the path differs from enableNotification; the request and response types are the same.
     */
    @POST("eygm-gcus/so/eygm-gcus/rs/v1.0/notifications/disable")
    suspend fun disableNotification(@Body request: NotificationStatusRequest): Response<NotificationStatusResponse>

    /**
     * Each map entry is sent as a query parameter, so version and config_version must be non-null.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/appVersions")
    suspend fun fetchConfig(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?>
    ): Response<AppVersionResponse>

    /**
     * type fills the {value} segment; Retrofit URL-encodes it by default, so a slash stays inside
     * that one segment.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/links/{value}")
    suspend fun fetchLinks(@Path("value") type: String): Response<LinkResponse>

    /**
     * Takes no parameters; it is sent with the bearer when one is held, like the other
     * configuration reads.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/validationMessages")
    suspend fun fetchValidationMessages(): Response<ValidationMessageResponse>

    /**
     * Metadata read of the configuration service, returned as MetaDataResponse.
     */
    @GET("eygm-gcon/so/eygm-gcon/rs/v1.0/metadata")
    suspend fun fetchMetaData(): Response<MetaDataResponse>
}
