package com.krs.movie.utils

import java.io.IOException

/** Thrown before a request is sent when the device has no network connection. */
class NoInternetException(message: String) : IOException(message)
