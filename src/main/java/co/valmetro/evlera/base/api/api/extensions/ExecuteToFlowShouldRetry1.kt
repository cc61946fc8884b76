package co.valmetro.evlera.base.api.api.extensions

import java.io.IOException
import retrofit2.HttpException

/**
 * Retries only on HTTP 429 or IOException; every other exception fails immediately.
 */
private val executeToFlowShouldRetry: (Exception) -> Boolean = { e ->
    when (e) {
        is HttpException -> e.code() == 429 // too many requests → retry
        else -> e is IOException // network/transport errors → retry
    }
}
