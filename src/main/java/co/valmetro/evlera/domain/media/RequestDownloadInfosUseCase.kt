/*
 * Fetches download information for a video, using the direct-message endpoint when the parameters
 * mark a DM video and the plain endpoint otherwise. Both paths pass the Retrofit call to
 * executeToResult. That function runs the blocking call on the IO dispatcher through
 * executeWithRetry and wraps the outcome in a Result, which is then unwrapped with getOrThrow. For
 * DM videos, the downloadInfo field holds JSON text, which Moshi parses into a list of
 * DownloadInfo before it is wrapped in DownloadInfos.
 */
package co.valmetro.evlera.domain.media

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.api.service.CVideoApi
import co.valmetro.evlera.base.model.community.post.DownloadInfo
import co.valmetro.evlera.base.model.community.post.DownloadInfos
import co.valmetro.evlera.base.model.directmessage.DmDownloadInfos
import co.valmetro.evlera.base.model.response.Result
import com.squareup.moshi.Types
import co.valmetro.evlera.base.di.IoDispatcher
import json.adapters.MoshiUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.ParameterizedType
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

class RequestDownloadInfosUseCase @Inject constructor(
    private val cVideoApi: CVideoApi,
    logger: Logger,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<DownloadInfoParameters, DownloadInfos>(dispatcher, logger) {
    override suspend fun execute(parameters: DownloadInfoParameters): DownloadInfos {
        if (parameters.dmVideo) {
            return cVideoApi.getDmDownloadInfo(
                parameters.videoId,
                parameters.dmRoomId,
                parameters.dmMessageId
            ).executeToResult().getOrThrow().let {
                // downloadInfo is a JSON string rather than a parsed list, so it goes through the
                // Moshi list adapter below; a JSON null literal makes fromJson return null, which
                // becomes a RuntimeException.
                val infoList = it.downloadInfo
                val type: ParameterizedType =
                    Types.newParameterizedType(List::class.java, DownloadInfo::class.java)
                val list = MoshiUtil.defaultMoshi.adapter<List<DownloadInfo>>(type).fromJson(
                    infoList
                ) ?: throw RuntimeException()
                DownloadInfos(list)
            }
        }
        return cVideoApi.getDownloadInfo(parameters.videoId).executeToResult().getOrThrow()
    }

    /**
     * Exceptions from executeWithRetry escape the inner try and are mapped by mapNetworkError in
     * getOrElse. The inner catch only covers building the result, such as a null body failing the
     * non-null assertion, and keeps those exceptions unmapped.
     */
    private suspend inline fun <reified T : Any> Call<T>.executeToResult(
        times: Int = 1,
        delayMillis: Long = 100L,
    ): Result<T> =
        runCatching {
            val response = withContext(Dispatchers.IO) { executeWithRetry(times, delayMillis) }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // A Unit body is never read from the response
                    val body = if (T::class == Unit::class) Unit as T else response.body()!!
                    // The second argument is true when OkHttp recorded no network response, for
                    // example when the response was served from its cache.
                    Result.Success(body, response.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }

    /**
     * With the default times of 1 there is a single attempt and no retry. With times 3 and
     * delayMillis 100, a failed attempt 0 retries after 0 ms and a failed attempt 1 after 100 ms.
     */
    private suspend fun <T> Call<T>.executeWithRetry(times: Int, delayMillis: Long): Response<T> {
        repeat(times) { attempt ->
            // Quadratic backoff between attempts
            var waitMillis = attempt * attempt * delayMillis
            try {
                // A Retrofit Call can be executed only once, so later attempts execute a clone.
                val response = (if (isExecuted) clone() else this).execute()
                // On a non-final attempt a 429 is thrown so the catch below retries it; on the
                // final attempt it is returned, and executeToResult turns it into an error result.
                if (response.code() == 429 && attempt < times - 1) throw HttpException(response)
                return response
            } catch (e: Exception) {
                if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException
                ) {
                    // Timeouts are logged with the request URL whether or not the attempt is
                    // retried.
                    ResponseValidator.logTimeout(request().url.toUri().toString(), e)
                }
                // Retries happen only on non-final attempts and only for HTTP 429 or an
                // IOException; anything else is rethrown.
                if (attempt != times - 1 && (if (e is HttpException) e.code() == 429 else e is IOException)) {
                    if (e is HttpException) {
                        // A Retry-After of "2" yields 2010 ms; only a whole number of seconds
                        // parses, so a date value falls back to the backoff.
                        val retryAfter = e.response()?.headers()?.get("Retry-After")
                        if (!retryAfter.isNullOrEmpty()) {
                            try {
                                // The Retry-After value in seconds plus 10 ms replaces the backoff,
                                // with delayMillis as the floor passed to MathUtils.coerceAtLeast.
                                waitMillis = (retryAfter.toLong() * 1000 + 10).coerceAtLeast(delayMillis)
                            } catch (e: NumberFormatException) {
                                // An unparsable Retry-After keeps the backoff delay
                            }
                        }
                    }
                    delay(waitMillis)
                    return@repeat
                }
                throw e
            }
        }
        // Reached only when times is zero or less, because otherwise the last attempt always
        // returns or rethrows.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }
}
