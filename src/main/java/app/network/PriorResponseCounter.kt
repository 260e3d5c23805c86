package app.network

import okhttp3.Response

/**
 * Extension function to get the number of prior responses
 */
fun Response.countPriorResponses(): Int {
    // A first response gives 0. One redirect plus one auth retry gives 2.
    var count = 0
    var response = priorResponse
    while (response != null) {
        count++
        response = response.priorResponse
    }
    return count
}
