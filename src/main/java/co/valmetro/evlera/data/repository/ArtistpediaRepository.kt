/*
 * Fetches artist members, artistpedia data and community membership through two Retrofit services,
 * returning flows or a suspended string. Each public method builds a Call, runs it on the IO
 * dispatcher through executeWithRetry, and turns the Response into a Result with toResult. Thrown
 * exceptions become Result.Error through ResponseValidator, and the public methods unwrap the
 * Result with getOrThrow. executeWithRetry clones a Call that has already run, so the same Call
 * object can be attempted again.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.api.service.ArtistpediaApi
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.community.member.ArtistMemberFilterType
import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

class ArtistpediaRepository @Inject constructor(
    private val artistpediaApi: ArtistpediaApi,
    private val memberApi: MemberApi
) {

    /**
     * The returned flow is cold: the request runs once each time the flow is collected.
     */
    fun getArtistMembers(artistId: Long): Flow<List<ArtistMember>> {
        val call = memberApi.getArtistMembers(
            communityId = artistId,
            fields = "artistOfficialProfile,artistpedia",
            filterType = ArtistMemberFilterType.ARTISTPEDIA
        )
        return call.executeToFlow().map { it.getOrThrow() }
    }

    /**
     * Unlike the flow methods, this suspends and runs the request directly. Any exception from the
     * request or from toResult is caught and wrapped before getOrThrow is applied.
     */
    suspend fun getArtistpediaResponse(artistId: Long, communityId: String): String {
        val call = artistpediaApi.getArtistpedia(
            communityId = artistId,
            cardTypes = communityId
        )
        val result = runCatching {
            withContext(Dispatchers.IO) {
                call.executeWithRetry()
            }.toResult()
        }.getOrElse { throwable ->
            Result.Error(ResponseValidator.mapNetworkError(throwable))
        }
        return result.getOrThrow()
    }

    fun getCommunityJoined(artistId: Long): Flow<Boolean> {
        val call = memberApi.getMember(
            communityId = artistId,
            fields = "joined"
        )
        // Only the member's joined field is passed on.
        return call.executeToFlow().map { it.getOrThrow().joined }
    }

    /**
     * Emits exactly one Result per collection: the toResult of the response, or an Error built
     * from any thrown exception. With the default retryCount of 1, the request is tried once.
     */
    private inline fun <reified T : Any> Call<T>.executeToFlow(retryCount: Int = 1): Flow<Result<T>> = flow<Result<T>> {
        runCatching {
            withContext(Dispatchers.IO) {
                executeWithRetry(retryCount)
            }
        }.onSuccess { response ->
            emit(response.toResult())
        }.onFailure { throwable ->
            emit(Result.Error(ResponseValidator.mapNetworkError(throwable)))
        }
    }

    /**
     * Successful responses become Success. For a non-Unit T, a missing body makes body()!! throw,
     * and the catch turns that into an Error. Non-2xx responses go through
     * ResponseValidator.toApiException.
     */
    private inline fun <reified T : Any> Response<T>.toResult(): Result<T> {
        return if (isSuccessful) {
            try {
                if (!isSuccessful) {
                    throw HttpException(this)
                }
                // A Unit response carries no body to read
                val body = if (T::class == Unit::class) Unit as T else body()!!
                // The second argument is true when OkHttp reports no cache response.
                Result.Success(body, raw().cacheResponse == null)
            } catch (e: Exception) {
                Result.Error(e)
            }
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    }

    /**
     * Tries the call up to retryCount times, and only 429 responses and IOExceptions are retried.
     * After a failure at index i it waits i*i*retryInitialDelay, so with the default 100 that is
     * 0, 100 and 400 ms for i = 0, 1 and 2. The exception from the last attempt is rethrown.
     */
    private suspend fun <T> Call<T>.executeWithRetry(
        retryCount: Int = 1,
        retryInitialDelay: Long = 100L
    ): Response<T> {
        for (i in 0 until retryCount) {
            val retryDelay = i * i * retryInitialDelay
            try {
                // A Retrofit Call can execute only once, so later attempts run a clone.
                val request = if (isExecuted) clone() else this
                val response = request.execute()
                // On an attempt before the last, a 429 is thrown to reach the retry branch. On the
                // last attempt the 429 response is returned, and toResult maps it to an error.
                if (response.code() == 429 && i < retryCount - 1) {
                    throw HttpException(response)
                }
                return response
            } catch (e: Exception) {
                if (isTimeout(e)) {
                    // Timeouts are logged with the request URL before deciding whether to retry.
                    ResponseValidator.logTimeout(request().url.toUri().toString(), e)
                }
                if (i == retryCount - 1) {
                    throw e
                }
                when {
                    e is HttpException && e.code() == 429 -> {
                        var retryAfter: Long? = null
                        // A header that is not a whole number of seconds leaves retryAfter null,
                        // so the squared delay is used instead.
                        e.response()?.headers()?.get("Retry-After")?.let {
                            if (it.isNotEmpty()) {
                                try {
                                    retryAfter = it.toLong() * 1000 + 10L
                                } catch (ignored: NumberFormatException) {
                                }
                            }
                        }
                        // A parsed header value is turned into ms, gets 10 added and is never
                        // shorter than retryInitialDelay. For example, "2" waits 2010 ms and "500"
                        // waits 500010 ms.
                        delay(retryAfter?.coerceAtLeast(retryInitialDelay) ?: retryDelay)
                        continue
                    }

                    e is IOException -> {
                        delay(retryDelay)
                        continue
                    }

                    else -> {
                        // Any other exception ends the retries at once.
                        throw e
                    }
                }
            }
        }
        // Reached only when retryCount is zero or less. Otherwise the last pass always either
        // returns or throws.
        throw IllegalStateException("Unknown exception from executeWithRetry")
    }

    /**
     * Counts as a timeout: InterruptedByTimeoutException on API 26 and up, SocketTimeoutException,
     * or an InterruptedIOException whose message contains "timeout" in any case.
     */
    private fun isTimeout(e: Exception) =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException -> true
            else -> e is InterruptedIOException && e.message?.contains("timeout", true) == true
                    || e is SocketTimeoutException
        }

}
