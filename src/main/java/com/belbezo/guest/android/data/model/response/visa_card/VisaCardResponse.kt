/*
 * Typed card list, letting Gson deserialize a top-level JSON array into cards.
 */
package com.belbezo.guest.android.data.model.response.visa_card

import java.util.ArrayList

class VisaCardResponse : ArrayList<MyCard>()
