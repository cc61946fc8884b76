package co.valmetro.evlera.base.api.api.extensions

import retrofit2.Call
import retrofit2.Response

/**
 * One retried execution of [call]: runWithRetry runs it through Call.runWithRetry (backoff, Retry-After,
 * timeout logging) and returns the first response.
 */
internal class ExecuteWithRetry<T>(
    private val call: Call<T>,
    private val maxAttempts: Int,
    private val delayMillis: Long,
    private val shouldRetry: (Exception) -> Boolean
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun runWithRetry(): Response<T> = call.runWithRetry(maxAttempts, delayMillis, shouldRetry) as Response<T>
}
