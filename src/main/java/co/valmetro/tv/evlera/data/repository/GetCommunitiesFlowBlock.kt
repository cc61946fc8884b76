/*
 * Executes one community request on the IO dispatcher with retries and emits one Result to the
 * collector. A 2xx response becomes Success, any other code becomes an API error, and a failure of
 * the request itself becomes a mapped network error.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Call
import retrofit2.HttpException

class GetCommunitiesFlowBlock(
    private val call: Call<WResponse<Community>>,
    private val retryCount: Int
) {

    suspend operator fun invoke(collector: FlowCollector<Result<WResponse<Community>>>) {
        val responseResult = runCatching {
            withContext(Dispatchers.IO) {
                call.executeWithRetry(retryCount)
            }
        }

        responseResult.onSuccess { response ->
            val result: Result<WResponse<Community>> = try {
                if (response.isSuccessful) {
                    if(response.isSuccessful) {
                        // The flag is true when OkHttp's raw response has no network response, as
                        // for one served from cache. A null body throws at the !! and becomes
                        // Result.Error.
                        Result.Success(
                            response.body()!!, response.raw().networkResponse == null
                        )
                    } else {
                        throw HttpException(response)
                    }
                } else {
                    // Non-2xx codes, including a 429 returned on the final retry, are converted by
                    // ResponseValidator.
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }

            collector.emit(result)
        }

        // Failures of the request itself are mapped before being emitted
        responseResult.exceptionOrNull()?.let { e ->
            collector.emit(Result.Error(ResponseValidator.mapNetworkError(e)))
        }
    }
}
