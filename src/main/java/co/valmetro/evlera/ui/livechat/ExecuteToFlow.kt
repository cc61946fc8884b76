/*
 * Wraps a chat-message Retrofit call in a cold flow that, on each collection, runs it with retries
 * on the IO dispatcher and emits one Result: Success with the body, or Error for a network
 * failure, a non-2xx status or an unreadable body.
 */
package co.valmetro.evlera.ui.livechat

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.chat.ChatMessageCompat
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException

internal fun Call<WResponse<ChatMessageCompat>>.executeToFlow(maxRetry: Int): Flow<Result<WResponse<ChatMessageCompat>>> = flow {
    val response = try {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxRetry, 100)
        }
    } catch (e: Throwable) {
        // Failures left after all retries become a mapped Result.Error, and returning ends the
        // flow so nothing else is emitted.
        emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        return@flow
    }
    emit(
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                val body: WResponse<ChatMessageCompat> = if (WResponse::class == Unit::class) {
                    @Suppress("UNCHECKED_CAST")
                    (Unit as WResponse<ChatMessageCompat>)
                } else {
                    response.body()!!
                }
                // The flag is true when OkHttp reports no network response, meaning the reply did
                // not come over the network.
                Result.Success(body, response.raw().networkResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    )
}
