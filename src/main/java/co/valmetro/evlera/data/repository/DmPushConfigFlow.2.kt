/*
 * Runs the call on the IO dispatcher through executeWithRetry with a 100 ms base delay, then emits
 * exactly one Result: an error mapped by ResponseValidator when execution throws, an error built
 * from a non-success response, or a success.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Call
import retrofit2.HttpException

internal suspend fun FlowCollector<Result<Unit>>.emitDmPushConfig(
    call: Call<Unit>,
    maxAttempts: Int,
) {
    val response = try {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxAttempts, 100L, call)
        }
    } catch (e: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        // Return here because there is no response to inspect, so the error is the only emission.
        return
    }

    @Suppress("KotlinConstantConditions")
    val result: Result<Unit> = try {
        if (response.isSuccessful) {
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            val body: Unit = if (Unit::class == Unit::class) Unit else response.body()!!
            // The flag is true when OkHttp's raw response has no network response, meaning it was
            // served without reaching the network, such as from the cache.
            Result.Success(body, response.raw().networkResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

    emit(result)
}
