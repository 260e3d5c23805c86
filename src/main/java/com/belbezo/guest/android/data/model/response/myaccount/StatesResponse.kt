/*
 * Lets Gson decode a top-level JSON array straight into StatesResponseItem entries.
 */
package com.belbezo.guest.android.data.model.response.myaccount

class StatesResponse : ArrayList<StatesResponseItem>()
