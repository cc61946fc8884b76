/*
 * Decides whether a failure is retried: HTTP 429 responses and any IOException are retried, and
 * all other exceptions are not.
 */
package co.valmetro.evlera.base.api.api.extensions

import retrofit2.HttpException
import java.io.IOException

internal fun defaultShouldRetry(exception: Exception): Boolean {
    return when (exception) {
        is HttpException -> exception.code() == 429
        is IOException -> true
        else -> false
    }
}
