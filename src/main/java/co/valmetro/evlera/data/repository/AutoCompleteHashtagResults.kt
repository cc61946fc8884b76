/*
 * Runs a hashtag autocomplete call on the IO dispatcher through executeWithRetry, with a 100 ms
 * base delay, and emits a single Result in a cold flow. Unsuccessful responses and thrown
 * exceptions both become Result.Error through ResponseValidator. A success carries the body and
 * whether it came from cache.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.search.AutoCompleteHashtag
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WDataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

fun autoCompleteHashtagResults(
    call: Call<WDataResponse<AutoCompleteHashtag>>,
    maxAttempts: Int
): Flow<Result<WDataResponse<AutoCompleteHashtag>>> = flow {
    // runCatching also catches the exception that executeWithRetry rethrows after its last
    // attempt, which sends it to the second fold branch.
    runCatching {
        withContext(Dispatchers.IO) {
            executeWithRetry(maxAttempts, 100L, call)
        }
    }.fold(
        { response ->
            emit(
                try {
                    if (!response.isSuccessful) {
                        Result.Error(ResponseValidator.toApiException(response))
                    } else {
                        if (!response.isSuccessful) throw HttpException(response)
                        // A null body throws here and is caught below, so it becomes Result.Error.
                        val res = response.body()!!
                        val isCache = response.raw().networkResponse == null
                        Result.Success(res, isCache)
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
            )
        },
        {
            emit(Result.Error(ResponseValidator.mapNetworkError(it)))
        }
    )
}
