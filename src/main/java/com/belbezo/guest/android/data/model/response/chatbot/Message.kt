/*
 * Holds one chatbot message parsed by Gson from a JSON response, with fields for every content
 * shape a message can carry: text, buttons, lists, cards, offer and merchant details, coordinates
 * and transactions. SerializedName ties each property to its JSON key, as with imgUrl read from
 * img_url.
 */
package com.belbezo.guest.android.data.model.response.chatbot

import com.belbezo.guest.android.data.model.response.home.MerchantImage
import com.belbezo.guest.android.data.model.response.offer.Merchant
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson fills only the keys present and leaves the rest null, so
 * callers must null-check. Being Any?, button becomes a map, list, string, number or boolean
 * depending on the JSON. Latitude and longitude arrive as strings, and featured is the only var.
 */
data class Message(
    @SerializedName("buttons")
    val buttons: List<Button>?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("listElements")
    val listElements: List<Element>?,
    @SerializedName("list")
    val list: List<MessageList>?,
    @SerializedName("cards")
    val cards: List<Card>?,
    @SerializedName("card")
    val card: Card?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("buttonText")
    val buttonText: String?,
    @SerializedName("button")
    val button: Any?,
    @SerializedName("descriptionUrl")
    val descriptionUrl: String?,
    @SerializedName("imgFront")
    val imgFront: String?,
    @SerializedName("imgBack")
    val imgBack: String?,
    @SerializedName("img_url")
    val imgUrl: String?,
    @SerializedName("img")
    val img: String?,
    @SerializedName("featured")
    var featured: Boolean?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("merchantImage")
    val merchantImage: MerchantImage?,
    @SerializedName("offerId")
    val offerId: String?,
    @SerializedName("offerShortDescription")
    val offerShortDescription: String?,
    @SerializedName("offerDescription")
    val offerDescription: String?,
    @SerializedName("offerTitle")
    val offerTitle: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("visaTerms")
    val visaTerms: String?,
    @SerializedName("merchantTerms")
    val merchantTerms: String?,
    @SerializedName("redemptionURL")
    val redemptionURL: String?,
    @SerializedName("merchant")
    val merchant: Merchant?,
    @SerializedName("transactions")
    val transactions: TransactionList?
)
