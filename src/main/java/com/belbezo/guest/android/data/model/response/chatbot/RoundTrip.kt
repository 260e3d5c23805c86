package com.belbezo.guest.android.data.model.response.chatbot

/** The round-trip part of the flight dictionary; no field of it is read. */
class RoundTrip
