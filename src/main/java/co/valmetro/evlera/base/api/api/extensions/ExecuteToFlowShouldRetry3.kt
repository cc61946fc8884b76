package co.valmetro.evlera.base.api.api.extensions

import java.io.IOException
import retrofit2.HttpException

/**
 * Same rule: HTTP 429 or IOException retries, any other HTTP status fails.
 */
private val executeToFlowShouldRetry3: (Exception) -> Boolean = { e ->
    when (e) {
        is HttpException -> e.code() == 429 // too many requests → retry
        else -> e is IOException // network/transport errors → retry
    }
}
