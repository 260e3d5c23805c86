/*
 * Extension helpers parse a transaction's raw date string with two different helper formats and
 * give its dynamic description a fallback.
 */
@file:JvmName("TransactionKt")

package com.belbezo.guest.android.data.model.response.home

import app.analytics.TextUtils2 as DateFormatHelper
import java.text.ParseException
import java.util.Date

fun Transaction.getDate(): Date? {
    return DateFormatHelper.isoDateTimeZoneFormat.parse(date)
}

@Throws(ParseException::class)
fun Transaction.getDateInDisplayFormat(): Date? {
    return DateFormatHelper.dayMonthYearFormat.parse(date)
}

/**
 * A null and an empty description both return N/A.
 */
fun Transaction.getDynamicDescription(): String =
    if (this.dynamicDescription.isNullOrEmpty()) {
        "N/A"
    } else {
        this.dynamicDescription
    }
