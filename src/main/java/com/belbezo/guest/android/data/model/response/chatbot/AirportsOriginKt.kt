/*
 * Adds an extension that sorts by label, compiled into Java class AirportsOriginKt.
 */
@file:JvmName("AirportsOriginKt")

package com.belbezo.guest.android.data.model.response.chatbot

val AirportsOrigin.sortValue : String
    get() = this.label
