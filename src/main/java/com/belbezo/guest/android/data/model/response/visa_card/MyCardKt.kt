/*
 * Parses a card's start and expiry strings into Dates using the DateFormats patterns; any
 * exception during parsing, such as from bad input, yields null.
 */
@file:JvmName("MyCardKt")

package com.belbezo.guest.android.data.model.response.visa_card

import app.analytics.DateFormats

import java.util.Date

fun MyCard.getStartDate(): Date? {
    return try {
        DateFormats.startDateFormat().parse(this.startDate)
    } catch (ex: Exception) {
        null
    }
}

fun MyCard.getExpireDate(): Date? {
    return try {
        DateFormats.expiryDateFormat().parse(this.expDate)
    } catch (ex: Exception) {
        null
    }
}
