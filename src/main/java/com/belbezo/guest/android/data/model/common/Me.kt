/*
 * Holds the customer details response together with dob and lastUpdate dates, all of them
 * nullable.
 */
package com.belbezo.guest.android.data.model.common

import com.belbezo.guest.android.data.model.response.customer_details.CustomerDetailsResponse
import java.util.Date

class Me {
    var customerDetailsResponse: CustomerDetailsResponse? = null
    var dob: Date? = null
    var lastUpdate: Date? = null
}
