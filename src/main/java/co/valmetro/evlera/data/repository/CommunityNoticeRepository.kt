/*
 * Fetches communities and notices through Retrofit calls and wraps each one in a cold Flow. The
 * Flow runs the blocking call on the IO dispatcher, with retries on HTTP 429 and I/O errors when
 * more than one attempt is allowed. executeWithRetry drives the attempts and the backoff.
 * executeToFlow then turns the response into its body, or throws HttpException when the body is
 * null. The repository keeps a paging cursor and a loading flag, shared by
 * requestCommunityNotices, isExhausted and resetAfter, so each page request reads the cursor
 * stored by the previous one.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.api.service.NoticeApi
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.notice.Notice
import co.valmetro.evlera.base.model.community.community.notice.NoticeLastPublishedAt
import co.valmetro.evlera.base.model.response.WResponse
import javax.inject.Inject
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import api.response.ResponseValidator
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

private suspend fun <T> executeWithRetry(
    call: Call<T>,
    maxRetries: Int,
    baseDelayMs: Long
): Response<T> {
    // Attempt indexes start at 0; with maxRetries of zero or less the loop body never runs.
    repeat(maxRetries) { attempt ->
        try {
            // A Retrofit Call can be executed only once, so a repeat attempt or a recollected flow
            // runs a clone.
            val callToExecute = if (call.isExecuted) call.clone() else call
            val response = callToExecute.execute()
            // A 429 on any attempt but the last becomes an exception so the catch below applies
            // backoff; on the last attempt the 429 response is returned as is.
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException) ||
                    (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                    e is SocketTimeoutException

            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }

            val isRetryableException = attempt < maxRetries - 1
            when {
                e is HttpException && e.code() == 429 && isRetryableException -> {
                    // Quadratic backoff: with baseDelayMs 500, attempt 0 waits 0 ms, attempt 1
                    // waits 500 ms and attempt 2 waits 2000 ms. A numeric Retry-After header
                    // overrides this, so "3" gives 3010 ms, never less than baseDelayMs.
                    var currentDelayMs = attempt * attempt * baseDelayMs
                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                    if (!retryAfter.isNullOrEmpty()) {
                        retryAfter.toLongOrNull()?.let { retryAfterSeconds ->
                            currentDelayMs = (retryAfterSeconds * 1000 + 10).coerceAtLeast(baseDelayMs)
                        }
                    }
                    delay(currentDelayMs)
                }
                e is IOException && isRetryableException -> {
                    val currentDelayMs = attempt * attempt * baseDelayMs
                    delay(currentDelayMs)
                }
                else -> throw e
            }
        }
    }
    // Reached only when maxRetries is zero or less, since the last attempt either returns or
    // rethrows.
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

// Runs the call with retries off the main thread and emits the response body.
private fun <T : Any> Call<T>.executeToFlow(maxRetries: Int = 1, baseDelayMs: Long = 0L): Flow<T> =
    flow {
        emit(withContext(Dispatchers.IO) { executeWithRetry(this@executeToFlow, maxRetries, baseDelayMs) })
    }.map { response -> response.body() ?: throw HttpException(response) }

class CommunityNoticeRepository @Inject constructor(
    private val noticeApi: NoticeApi,
    private val communityApi: CommunityApi
) {

    /**
     * Cursor for the next page, taken from the last page's paging data; null makes the next
     * request start at the first page.
     */
    private var after: String? = null

    private var loading: Boolean = false

    fun requestCommunity(communityId: Long): Flow<Community> = communityApi
        .getCommunity(communityId)
        .executeToFlow()

    /**
     * Asks for a page of size 1 without a cursor, so the shared paging state is left alone.
     */
    fun requestCommunityNotice(communityId: Long): Flow<WResponse<Notice>> =
        noticeApi
            .getNotices(communityId, 1)
            .executeToFlow()

    /**
     * Each collection sends the cursor held at call time, stores the next one, and swallows errors
     * after clearing the loading flag, so a failed request completes without emitting.
     */
    fun requestCommunityNotices(communityId: Long): Flow<WResponse<Notice>> =
        noticeApi
            .getNotices(communityId, 10, after)
            .executeToFlow()
            .onEach { after = it.paging?.nextParams?.after }
            .onStart { loading = true }
            .onCompletion { loading = false }
            .catch { loading = false }

    fun requestNotice(noticeId: Long): Flow<Notice> =
        noticeApi
            .getNotice(noticeId)
            .executeToFlow()

    fun requestNoticeLastPublishedAtNotice(): Flow<NoticeLastPublishedAt> =
        noticeApi
            .getLastPublishedAtNotice()
            .executeToFlow()

    fun requestPinnedNotices(communityId: Long): Flow<WResponse<Notice>> =
        noticeApi
            .getPinnedNotices(communityId)
            .executeToFlow()

    /**
     * True only when a non-blank cursor is stored and no page request is in progress.
     */
    fun isExhausted(): Boolean {
        return !after.isNullOrBlank() && !loading
    }

    /**
     * Lets the following requestCommunityNotices start again from the first page.
     */
    fun resetAfter() {
        after = null
    }

}
