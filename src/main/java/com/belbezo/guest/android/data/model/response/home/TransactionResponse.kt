/*
 * Gives a JSON array of transactions one concrete, non-generic response type.
 */
package com.belbezo.guest.android.data.model.response.home

class TransactionResponse : ArrayList<Transaction>()
