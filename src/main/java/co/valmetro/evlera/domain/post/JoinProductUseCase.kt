/*
 * Sends a join request built from a VideoWatchBody through VideoApi and turns the HTTP outcome
 * into a Result, which getOrThrow unwraps at the end. The call runs through executeWithRetry on
 * the IO dispatcher. A non-successful response and a network exception both become Result.Error.
 */
package co.valmetro.evlera.domain.post

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.VideoApi
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import api.response.ResponseValidator

/**
 * 상품 참여 요청(postJoin)을 실행하는 UseCase
 */
class JoinProductUseCase @Inject constructor(
    private val videoApi: VideoApi,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger
) : UseCase<VideoWatchBody, Unit>(dispatcher, logger) {

    override suspend fun execute(parameters: VideoWatchBody) {
        val call = videoApi.postJoin(parameters)
        val result: Result<Unit> = runCatching {
            val response = withContext(Dispatchers.IO) {
                // With maxRetries = 1 the loop makes exactly one attempt, so a 429 response is
                // returned rather than retried and is then mapped on the non-successful branch.
                executeWithRetry(maxRetries = 1, baseDelayMs = 100L, call = call)
            }
            try {
                if (response.isSuccessful) {
                    // The flag is true when OkHttp served the response without a network response,
                    // for example from cache.
                    Result.Success(Unit, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { error ->
            Result.Error(ResponseValidator.mapNetworkError(error))
        }
        result.getOrThrow()
    }
}
