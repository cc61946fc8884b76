package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Executes a Retrofit [call] with retry and emits a [Result] into the flow.
 *
 * A non-successful [Response] is emitted as a [Result.Error] built by
 * [ResponseValidator.toApiException]; a failure of the call itself is emitted as a
 * [Result.Error] mapped by [ResponseValidator.mapNetworkError].
 *
 * @param call The Retrofit call to execute.
 * @param maxRetries Maximum retry attempts to request a successful response.
 */
internal suspend fun FlowCollector<Result<WResponse<Post>>>.momentsExecuteToFlow(call: Call<WResponse<Post>>, maxRetries: Int) {
    // Wrap only the IO call in runCatching so a failure from the call itself never reaches emit().
    val response = runCatching {
        // execute() blocks the thread, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            momentsExecuteWithRetry(maxRetries, 100L, call)
        }
    }.getOrElse { error ->
        emit(Result.Error(ResponseValidator.mapNetworkError(error)))
        // Ends the collector after the single error emit, so no success or second error follows.
        return
    }
    // Keep emit() out of the IO catch so its exceptions don't retrigger an error emit.
    emit(
        try {
            if (response.isSuccessful) {
                if (!response.isSuccessful) throw HttpException(response)
                // A null body makes !! throw, which the catch below turns into an error. The flag
                // is true when OkHttp had no network response, for example one served from cache.
                Result.Success(response.body()!!, response.raw().networkResponse == null)
            } else {
                Result.Error(ResponseValidator.toApiException(response))
            }
        } catch (e: Exception) {
            Result.Error(e)
        },
    )
}
