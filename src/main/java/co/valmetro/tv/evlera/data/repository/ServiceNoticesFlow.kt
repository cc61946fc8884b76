/*
 * Runs one Retrofit notice call, with retries, on the IO dispatcher and emits a single Result per
 * invoke to the given collector. Network failures are mapped by ResponseValidator and reach the
 * collector as Result.Error instead of being thrown.
 */
package co.valmetro.tv.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Call
import retrofit2.HttpException

internal class ServiceNoticesFlow(
  private val call: Call<WResponse<Notice>>,
  private val maxAttempts: Int,
) {
  /**
   * The backoff starts at 100 ms, and any exception left after retrying is rewrapped by
   * mapNetworkError.
   */
  private suspend fun executeCall() = try {
    withContext(Dispatchers.IO) {
      ServiceNoticesRetry(maxAttempts, 100L, call).invoke()
    }
  } catch (error: Throwable) {
    throw ResponseValidator.mapNetworkError(error)
  }

  suspend operator fun invoke(collector: FlowCollector<Result<WResponse<Notice>>>) {
    val response = try {
      executeCall()
    } catch (error: Throwable) {
      collector.emit(Result.Error(error))
      return
    }
    val result: Result<WResponse<Notice>> = try {
      if (response.isSuccessful) {
        if (!response.isSuccessful) {
          throw HttpException(response)
        }
        val body = if (WResponse::class == Unit::class) Unit as WResponse<Notice> else response.body()!!
        // The second argument is true when OkHttp produced the response without a network
        // response.
        Result.Success(body, response.raw().networkResponse == null)
      } else {
        // Non-2xx responses become Result.Error through toApiException.
        Result.Error(ResponseValidator.toApiException(response))
      }
    } catch (error: Exception) {
      // Failures while building the result, such as a null body hitting the !! operator, are
      // emitted as errors too.
      Result.Error(error)
    }
    collector.emit(result)
  }
}
