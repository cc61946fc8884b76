/*
 * Runs the media-home call off the main thread and emits one Result for it: a mapped network Error
 * if no response arrives, otherwise a Success or an API Error.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.CommunityMediaModel
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call

suspend fun FlowCollector<Result<CommunityMediaModel>>.emitMediaHome(
    call: Call<CommunityMediaModel>,
    retryMax: Int
) {
    val response = try {
        withContext(Dispatchers.IO) { executeWithRetry(retryMax, 100, call) }
    } catch (throwable: Throwable) {
        // Returning here keeps the flow at a single emission.
        emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
        return
    }
    val body: Result<CommunityMediaModel> = try {
        if (response.isSuccessful) {
            // The flag is true when OkHttp served the response without the network, such as from
            // cache. A null body makes !! throw, and the catch below turns that into an Error.
            Result.Success(
                response.body()!!,
                response.raw().networkResponse == null
            )
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (throwable: Exception) {
        Result.Error(throwable)
    }
    emit(body)
}
