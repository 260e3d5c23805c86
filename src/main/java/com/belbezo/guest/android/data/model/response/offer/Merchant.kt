/*
 * Holds a merchant parsed by Gson, with its name, numeric ID, images, one address and an address
 * list whose entries may each be null; every field is nullable, so callers must handle any of them
 * being absent.
 */
package com.belbezo.guest.android.data.model.response.offer

import com.belbezo.guest.android.data.model.response.home.MerchantImage
import com.google.gson.annotations.SerializedName

data class Merchant(
    @SerializedName("merchant") val merchant: String?,
    @SerializedName("merchantAddress") val merchantAddress: MerchantAddress?,
    @SerializedName("merchantAddressList") val merchantAddressList: List<MerchantAddress?>?,
    @SerializedName("merchantID") val merchantID: Long?,
    @SerializedName("merchantImages") val merchantImages: MerchantImage?
)
