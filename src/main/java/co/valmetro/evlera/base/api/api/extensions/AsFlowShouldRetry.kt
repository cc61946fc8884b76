package co.valmetro.evlera.base.api.api.extensions

import java.io.IOException
import retrofit2.HttpException

/**
 * Only HTTP 429 and IOException are retryable; other HTTP codes never retry.
 */
private val asFlowShouldRetry: (Exception) -> Boolean = { e ->
    when (e) {
        is HttpException -> e.code() == 429 // too many requests → retry
        else -> e is IOException // network/transport errors → retry
    }
}
