package com.belbezo.guest.android.data.model.response.offer

import com.google.android.gms.maps.model.LatLng

fun OfferDetailsResponse.getThumbImageUrl(): String = if (merchant?.merchantImages?.fileName.isNullOrEmpty()) {
    ""
} else {
    merchant?.merchantImages?.fileName.orEmpty()
}

fun OfferDetailsResponse.getLargeImageUrl(): String = if (merchant?.merchantImages?.fileLocation.isNullOrEmpty()) {
    ""
} else {
    merchant?.merchantImages?.fileLocation.orEmpty()
}

fun OfferDetailsResponse.getLatLng(): LatLng? {
    return try {
        if (merchant?.merchantAddress == null) {
            null
        } else {
            // A missing or non-numeric coordinate throws a NullPointerException or
            // NumberFormatException. The catch turns both into null, meaning no map point.
            val lat = merchant?.merchantAddress?.latitude?.toDouble()!!
            val lon = merchant?.merchantAddress?.longitude?.toDouble()!!
            LatLng(lat, lon)
        }
    } catch (e: Exception) {
        null
    }
}
