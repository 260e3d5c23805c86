package com.belbezo.guest.android.data.model.response.customer_details

/*
* Returns First name and Last name with a space
* */
val CustomerBasicData.firstAndLastName: String
    get() {
        var customerName: String = if (!firstName.isNullOrEmpty()) firstName!! else ""
        // Null or empty parts are skipped, so a missing first name gives " B", trimmed to "B".
        customerName += if (!lastName.isNullOrEmpty()) " $lastName" else ""
        return customerName.trim()
    }

/*
* Returns First name, Middle name and Last name separated by spaces
* */
val CustomerBasicData.fullName: String
    get() {
        var customerName: String = if (!firstName.isNullOrEmpty()) firstName!! else ""
        customerName += if (!middleName.isNullOrEmpty()) " $middleName" else ""
        // For first "A", no middle name and last "C", the result is "A C".
        customerName += if (!lastName.isNullOrEmpty()) " $lastName" else ""
        return customerName.trim()
    }
