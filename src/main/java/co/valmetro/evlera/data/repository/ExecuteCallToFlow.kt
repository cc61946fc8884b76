package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Executes the given Retrofit [call] with retry & timeout handling on `Dispatchers.IO`
 * and converts the outcome to a cold `Flow<Result<WResponse<Post>>>`.
 */
private fun executeCallToFlow(
    call: Call<WResponse<Post>>,
    maxAttempts: Int
) = flow {
    // Any throwable from the attempts, including the last rethrow, becomes a single Error
    // emission, and the flow then ends.
    val response = try {
        // Moves the blocking execute off the collector's thread.
        withContext(Dispatchers.IO) {
            executeWithRetry(
                call = call,
                maxAttempts = maxAttempts,
                baseDelayMillis = 100L
            )
        }
    } catch (throwable: Throwable) {
        emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
        return@flow
    }

    // A null body fails at !! and is caught below as an Error.
    val result = try {
        if (response.isSuccessful) {
            if (!response.isSuccessful) throw HttpException(response)
            // A response not served from the network came from the cache
            Result.Success(response.body()!!, response.raw().networkResponse == null)
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    emit(result)
}
