/*
 * Runs the profile call on the IO dispatcher with up to maxAttempts tries and emits exactly one
 * Result per invocation. A failure from the retry helper becomes a mapped network error; an
 * unsuccessful HTTP response becomes an ApiException error; a successful one becomes Success with
 * its body and a flag that is true when the raw response has no network response.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.member.Member
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

@Suppress("TooGenericExceptionCaught")
private suspend fun FlowCollector<Result<WResponse<Member>>>.emitMyProfileList(
    call: Call<WResponse<Member>>,
    maxAttempts: Int
) {
    val response = try {
        withContext(Dispatchers.IO) {
            // Backoff base is 100 ms, so retry delays grow as 0, 100, 400 ms.
            executeWithRetry(maxAttempts, 100L, call)
        }
    } catch (t: Throwable) {
        this.emit(Result.Error(ResponseValidator.mapNetworkError(t)))
        // Return here so that only the error is emitted for this call.
        return
    }

    val result
            : Result<WResponse<Member>> = try {
        if (response.isSuccessful) {
            if (response.isSuccessful) {
                Result.Success(
                    if (WResponse::class == Unit::class) {
                        Unit
                    } else {
                        // A successful response with a null body throws here and is caught below
                        // as Result.Error.
                        response.body()!!
                    } as WResponse<Member>,
                    response.raw().networkResponse == null
                )
            } else {
                throw HttpException(response)
            }
        } else {
            Result.Error(ResponseValidator.toApiException(response))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }
    this.emit(result)
}
