package co.valmetro.evlera.base.api.api.extensions

import retrofit2.HttpException
import java.io.IOException

/**
 * Retries only HTTP 429 and I/O failures such as timeouts; any other exception fails immediately.
 */
object FetchBodyWithRetryShouldRetry : (Exception) -> Boolean {
    override fun invoke(e: Exception): Boolean = when (e) {
        is HttpException -> {
            e.code() == 429 //Retry too many requests
        }
        is IOException -> {
            true //Retry non-HTTP errors like timeout
        }
        else -> {
            false
        }
    }
}
