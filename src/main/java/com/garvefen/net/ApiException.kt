package com.garvefen.net

import java.io.IOException

/**
 * A failed call, with a message meant for the user. It is an IOException so that OkHttp and
 * Retrofit hand it to the caller as it is.
 */
open class ApiException(message: String) : IOException(message)
