/*
 * Serves fan-letter data for a community: two paged post lists built on Pager and
 * BasePagingSource, and four single requests, each running one Retrofit call on Dispatchers.IO
 * inside a cold Flow. Each single-request method builds its Call once, outside the flow. The flow
 * body executes that Call on every collection, cloning it once it has run. A finished response
 * becomes Result.Success or Result.Error. getFanLetterPost emits that Result as it is, while the
 * other three map it to the plain value and rethrow the error into the collector.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.valmetro.evlera.base.android.paging.BasePagingSource
import co.valmetro.evlera.base.api.service.MemberApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.model.community.fanletter.FanLetterVoucher
import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.community.member.ArtistMemberFilterType
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.response.Result
import api.response.ResponseValidator
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Implements PostRepository with Retrofit services injected through the constructor; it keeps no
 * state beyond the two API references.
 */
class CommunityFanLetterRepositoryImpl @Inject constructor(
    val postApi: PostApi,
    val memberApi: MemberApi
) : PostRepository {

    /**
     * Paging calls the factory lambda again whenever it needs a fresh source, such as after
     * invalidation, and every source reads communityId and memberId from the same parameters
     * object. pageSize and initialLoadSize are both 20.
     */
    override fun getFanLetterStream(parameters: CommunityFanLetterParameters): Flow<PagingData<Post>> {
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = true, initialLoadSize = 20),
            initialKey = null,
            pagingSourceFactory = {
                BasePagingSource { position, itemCount ->
                    execute {
                        // BasePagingSource supplies position and itemCount, which are sent as from
                        // and size with prev fixed to false; when execute returns null, ?.data
                        // passes null on as the page data.
                        postApi.getCommunityFanLetterPosts(
                            communityId = parameters.communityId,
                            memberId = parameters.memberId,
                            from = position,
                            size = itemCount,
                            prev = false,
                        )
                    }?.data
                }
            }
        ).flow
    }

    /**
     * Returns a cold flow that emits one Result per collection: Success with the post, or Error
     * wrapping the HTTP or network failure, so callers handle failures as values rather than
     * exceptions.
     */
    override fun getFanLetterPost(postId: String): Flow<Result<Post>> {
        // The Call is created when getFanLetterPost is invoked, not when the flow is collected, so
        // every collection of the returned flow shares this one Call object.
        val call = postApi.getFanLetterPost(postId)
        return flow<Result<Post>> {
            runCatching {
                // Retrofit's execute() blocks, so the request runs on the IO dispatcher; the
                // block's value is the Response returned from inside the loop.
                withContext(Dispatchers.IO) {
                    // With retries = 1 the loop runs only attempt 0, so attempt != retries - 1 is
                    // false and any exception from execute() is rethrown after the timeout check;
                    // with retries = 3, attempts 0 and 1 could be retried.
                    val retries = 1
                    val initialDelay = 100L
                    // Retries timeouts, I/O errors and HTTP 429 responses with a growing delay
                    for (attempt in 0 until retries) {
                        // Backoff grows with the square of the attempt: attempt 0 waits 0 ms,
                        // attempt 1 waits 100 ms, attempt 2 waits 400 ms and attempt 3 waits 900
                        // ms.
                        var delayMillis = attempt * attempt * initialDelay
                        try {
                            // A Retrofit Call can be executed only once, so a second collection of
                            // the flow, or a retry, runs a clone of the used call instead of
                            // failing.
                            val executable = if (call.isExecuted) call.clone() else call
                            return@withContext executable.execute()
                        } catch (e: Exception) {
                            // Three exceptions count as a timeout: InterruptedByTimeoutException,
                            // checked only when SDK_INT is at least O, an InterruptedIOException
                            // whose message contains "timeout" in any letter case, and
                            // SocketTimeoutException.
                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                            ) {
                                // A timeout is only logged here, with the request URL; the same
                                // exception still goes through the retry decision below.
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            // An attempt is retried only when it is not the last one and the error
                            // is either an HttpException with code 429 or, for any other exception
                            // type, an IOException; anything else reaches the throw.
                            if (attempt != retries - 1 && (if (e is HttpException) e.code() == 429 else e is IOException)) {
                                if (e is HttpException) {
                                    // A numeric Retry-After header replaces the backoff, read as
                                    // milliseconds plus 10. For example, "3" gives 13 ms, which
                                    // coerceAtLeast raises to 100 ms, and "250" gives 260 ms. A
                                    // value that is not a whole number throws
                                    // NumberFormatException, which is swallowed, so the quadratic
                                    // delay stays.
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(initialDelay)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                // delay suspends without holding the IO thread and is cancellable,
                                // so cancelling the collector also ends a pending wait.
                                delay(delayMillis)
                                continue
                            }
                            throw e
                        }
                    }
                    // Reached only if the loop makes no attempts, which happens when retries is
                    // zero or negative.
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.onSuccess { response ->
                val result: Result<Post> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        // The body is unwrapped with !!, so a 2xx response without a body throws
                        // NullPointerException, which the catch turns into Result.Error. The
                        // second argument is true when OkHttp's raw response has no network
                        // response, as happens when it was served from the cache.
                        Result.Success(response.body()!!, response.raw().networkResponse == null)
                    } else {
                        // A non-2xx status arrives as a normal Response rather than an exception,
                        // and ResponseValidator.toApiException turns it into the error carried by
                        // Result.Error.
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }.onFailure {
                // Anything thrown by the IO block, including the exception rethrown by the loop,
                // is passed through mapNetworkError before it is emitted as an error value.
                emit(Result.Error(ResponseValidator.mapNetworkError(it)))
            }
        }
    }

    /**
     * Uses the same request and retry path as getFanLetterPost, here for the community's artist
     * members with a fixed fields selector and the FAN_LETTER filter type.
     */
    override fun getArtistMember(communityId: Long): Flow<List<ArtistMember>> {
        val call = memberApi.getArtistMembers(
            communityId,
            fields = "artistMembersV1_1ForFanLetter",
            filterType = ArtistMemberFilterType.FAN_LETTER
        )
        // The flow is built as a Result and then mapped: Success yields the member list and Error
        // rethrows its throwable, so a collector either receives one list or gets the exception.
        return flow<Result<List<ArtistMember>>> {
            runCatching {
                withContext(Dispatchers.IO) {
                    val retries = 1
                    val initialDelay = 100L
                    // Retries timeouts, I/O errors and HTTP 429 responses with a growing delay
                    for (attempt in 0 until retries) {
                        var delayMillis = attempt * attempt * initialDelay
                        try {
                            // As in getFanLetterPost, the Call built when getArtistMember is
                            // invoked is cloned once it has run, so collecting the flow again
                            // issues a fresh request.
                            val executable = if (call.isExecuted) call.clone() else call
                            return@withContext executable.execute()
                        } catch (e: Exception) {
                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                            ) {
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            if (attempt != retries - 1 && (if (e is HttpException) e.code() == 429 else e is IOException)) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(initialDelay)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                delay(delayMillis)
                                continue
                            }
                            throw e
                        }
                    }
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.onSuccess { response ->
                val result: Result<List<ArtistMember>> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        // Success carries the member list from the body; a missing body becomes
                        // Result.Error through the catch below.
                        Result.Success(response.body()!!, response.raw().networkResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }.onFailure {
                // Failures from the IO block are mapped the same way here and then thrown by the
                // map that follows.
                emit(Result.Error(ResponseValidator.mapNetworkError(it)))
            }
        }
            .map { result ->
                when (result) {
                    is Result.Success -> result.data
                    is Result.Error -> throw result.throwable
                }
            }
    }

    /**
     * Pages fan letters from the filtered endpoint, keyed by communityId alone; unlike
     * getFanLetterStream it sends no member id and no prev flag, only from and size taken from
     * position and itemCount.
     */
    override fun getFanLetterFromMeStream(parameters: CommunityFanLetterFromMeParameters): Flow<PagingData<Post>> {
        return Pager(
            config = PagingConfig(pageSize = 20, enablePlaceholders = true, initialLoadSize = 20),
            initialKey = null,
            pagingSourceFactory = {
                BasePagingSource { position, itemCount ->
                    execute {
                        postApi.getCommunityFanLetterFilteredPosts(
                            communityId = parameters.communityId,
                            from = position,
                            size = itemCount,
                        )
                    }?.data
                }
            }
        ).flow
    }

    override fun translateFanLetter(postId: String, languageCode: String): Flow<Post> {
        // languageCode is placed into a field selector inside double quotes; for "ja" the selector
        // becomes postId,body.translate("ja").
        val fields = String.format("postId,body.translate(\"%s\")", languageCode)
        val call = postApi.translateFanLetter(postId, fields)
        // Uses the same single-attempt execution and Result conversion as getFanLetterPost; the
        // trailing map turns Success into the translated Post and rethrows any Error.
        return flow<Result<Post>> {
            runCatching {
                withContext(Dispatchers.IO) {
                    val retries = 1
                    val initialDelay = 100L
                    // Retries timeouts, I/O errors and HTTP 429 responses with a growing delay
                    for (attempt in 0 until retries) {
                        var delayMillis = attempt * attempt * initialDelay
                        try {
                            val executable = if (call.isExecuted) call.clone() else call
                            return@withContext executable.execute()
                        } catch (e: Exception) {
                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                            ) {
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            if (attempt != retries - 1 && (if (e is HttpException) e.code() == 429 else e is IOException)) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(initialDelay)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                delay(delayMillis)
                                continue
                            }
                            throw e
                        }
                    }
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.onSuccess { response ->
                val result: Result<Post> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        // The translated Post comes straight from the body; a null body ends as
                        // Result.Error and is then thrown by the map.
                        Result.Success(response.body()!!, response.raw().networkResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }.onFailure {
                emit(Result.Error(ResponseValidator.mapNetworkError(it)))
            }
        }
            .map { result ->
                when (result) {
                    is Result.Success -> result.data
                    is Result.Error -> throw result.throwable
                }
            }
    }

    /**
     * Fetches the community's fan-letter voucher once per collection through the same path; on
     * failure the flow throws the error produced by toApiException or mapNetworkError instead of
     * emitting a value.
     */
    override fun getFanLetterVouchers(communityId: Long): Flow<FanLetterVoucher> {
        val call = memberApi.getFanLetterVouchers(communityId)
        return flow<Result<FanLetterVoucher>> {
            runCatching {
                withContext(Dispatchers.IO) {
                    val retries = 1
                    val initialDelay = 100L
                    // Retries timeouts, I/O errors and HTTP 429 responses with a growing delay
                    for (attempt in 0 until retries) {
                        var delayMillis = attempt * attempt * initialDelay
                        try {
                            val executable = if (call.isExecuted) call.clone() else call
                            return@withContext executable.execute()
                        } catch (e: Exception) {
                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                            ) {
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            if (attempt != retries - 1 && (if (e is HttpException) e.code() == 429 else e is IOException)) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            // Same Retry-After rule as above: the header value is
                                            // read as milliseconds, 10 is added, and the result is
                                            // never below 100 ms.
                                            delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(initialDelay)
                                        } catch (ignored: NumberFormatException) {
                                        }
                                    }
                                }
                                delay(delayMillis)
                                continue
                            }
                            throw e
                        }
                    }
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.onSuccess { response ->
                val result: Result<FanLetterVoucher> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) throw HttpException(response)
                        // The voucher is the unwrapped body; as in the other methods, the cache
                        // flag is true only when OkHttp's raw response has no network response.
                        Result.Success(response.body()!!, response.raw().networkResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }.onFailure {
                emit(Result.Error(ResponseValidator.mapNetworkError(it)))
            }
        }
            .map { result ->
                when (result) {
                    is Result.Success -> result.data
                    is Result.Error -> throw result.throwable
                }
            }
    }
}
