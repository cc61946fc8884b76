/*
 * Loads pages of a DM media box through DmApi.getMediaBox and keeps them, converted to
 * MediaViewerContent, in one shared list. After resetForBox picks the box and page size,
 * observeDmMedia fetches a page as a Flow and records the returned prev cursor in both startPrev
 * and prevCursor. requestContents then fetches further pages from prevCursor for the
 * PageRepository paging contract. Both paths run a blocking execute on Dispatchers.IO, turn the
 * HTTP response into a Result and set loading, so hasMore and hasStartPrev report false while a
 * request runs.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import co.valmetro.evlera.base.api.service.DmApi
import co.valmetro.evlera.base.model.community.mediaviewer.MediaViewerContent
import co.valmetro.evlera.base.model.directmessage.DmMedia
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import api.response.ResponseValidator
import paging.PageRepository
import retrofit2.HttpException

/**
 * As a singleton, one instance holds the cursors and items of whichever box was selected last, so
 * resetForBox has to run before another box is loaded.
 */
@Singleton
class DmGalleryPageRepository @Inject constructor(
    private val api: DmApi,
) : PageRepository {
    /**
     * Set from the start of a fetch until it ends, whether it succeeds or fails; hasMore and
     * hasStartPrev both return false while it is true.
     */
    private var loading = false

    private var boxId: Long = 0

    /**
     * Passed unchanged as the limit of every request, and null again after reset.
     */
    private var pageSize: Int? = null
    /**
     * Cursor from the last observeDmMedia page; only setStartPrev and reset change it, and
     * resetPrevKey copies it into prevCursor.
     */
    private var startPrev: String? = null
    // DM MediaBox는 응답 본문의 paging.previousParams.prev를 다음 요청의 start로 사용해야 한다.
    private var prevCursor: String? = null
    /**
     * Gathers the pages from both fetch paths in arrival order; only reset clears it, and items
     * hands out this same list instance.
     */
    private val contents = mutableListOf<MediaViewerContent>()

    /**
     * reset runs first, so the previous box's cursors and items are gone before the new box id and
     * page size are stored.
     */
    fun resetForBox(boxId: Long, pageSize: Int? = null) {
        reset()
        this.boxId = boxId
        this.pageSize = pageSize
    }

    fun observeDmMedia(): Flow<List<DmMedia>> {
        // The call is built here, not when the flow is collected, so it uses the startPrev present
        // at this moment, and collecting the flow again repeats this same request.
        val call = api.getMediaBox(
            boxId = boxId,
            limit = pageSize,
            startPrev = startPrev,
        )
        return flow<Result<WResponse<DmMedia>>> {
            runCatching {
                withContext(Dispatchers.IO) {
                    // retryCount 1 gives a single attempt: attempt 0 has backoff 0, and any
                    // failure is rethrown because attempt equals retryCount - 1.
                    val retryCount = 1
                    val retryDelay = 100L
                    var attempt = 0
                    while (attempt < retryCount) {
                        var backoff = attempt * attempt * retryDelay
                        try {
                            // A Retrofit Call can be executed only once, so a call that has
                            // already run, as when the flow is collected again, is cloned first.
                            val executable = if (call.isExecuted) call.clone() else call
                            return@withContext executable.execute()
                        } catch (exception: Exception) {
                            // Timeouts are reported with the request URL before deciding on a retry.
                            if ((Build.VERSION.SDK_INT >= 26 && exception is InterruptedByTimeoutException) ||
                                (exception is InterruptedIOException &&
                                    exception.message?.contains("timeout", ignoreCase = true) == true) ||
                                exception is SocketTimeoutException
                            ) {
                                // The SDK check is evaluated first, so
                                // InterruptedByTimeoutException is only tested on API 26 and up;
                                // other interrupted I/O counts as a timeout only when its message
                                // contains "timeout".
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), exception)
                            }
                            // Only HTTP 429 and I/O failures are retryable; any other exception is
                            // rethrown at once.
                            val retryable = if (exception is HttpException) {
                                exception.code() == 429
                            } else {
                                exception is IOException
                            }
                            if (attempt == retryCount - 1 || !retryable) {
                                throw exception
                            }
                            if (exception is HttpException) {
                                val retryAfter = exception.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        // A numeric Retry-After value plus 10 replaces the
                                        // backoff, but never below retryDelay: "5" gives max(15,
                                        // 100) = 100. A non-numeric value keeps the quadratic
                                        // backoff.
                                        backoff = (retryAfter.toLong() + 10).coerceAtLeast(retryDelay)
                                    } catch (ignored: NumberFormatException) {
                                    }
                                }
                            }
                            delay(backoff)
                            attempt++
                        }
                    }
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.onSuccess { response ->
                val result: Result<WResponse<DmMedia>> = try {
                    if (response.isSuccessful) {
                        // A missing body makes !! throw, and the catch below turns that into
                        // Result.Error. The second argument is true when OkHttp answered without a
                        // network response, as from its cache.
                        Result.Success(response.body()!!, response.raw().networkResponse == null)
                    } else {
                        // A non-2xx status becomes an error through ResponseValidator instead of
                        // being thrown.
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (exception: Exception) {
                    Result.Error(exception)
                }
                emit(result)
            }.onFailure { exception ->
                emit(Result.Error(ResponseValidator.mapNetworkError(exception)))
            }
        }.map { result ->
            val response = result.getOrThrow()
            val data = response.data

            val liveMediaContents = data.map { it.toMediaViewerContent(boxId = boxId) }
            // This flow appends to contents; requestContents also appends its page and returns it
            // to the caller.
            contents.addAll(liveMediaContents)

            // Records the cursor in both startPrev and prevCursor, so the next requestContents
            // continues from the page this flow just loaded.
            setStartPrev(response.paging?.previousParams?.prev)

            data
        }.onStart {
            loading = true
        }.onCompletion {
            loading = false
        }
    }

    private fun setStartPrev(prev: String?) {
        startPrev = prev
        prevCursor = prev
    }

    /**
     * Fetches the page after prevCursor, appends it to contents and returns only that page; any
     * Exception from the request, the response check or the conversion comes back as a failed
     * kotlin.Result instead of being thrown.
     */
    override suspend fun requestContents(): kotlin.Result<List<MediaViewerContent>> {
        loading = true

        val result = try {
            // Unlike observeDmMedia, this reads prevCursor, which setStartPrev, this method or
            // resetPrevKey set last.
            val call = api.getMediaBox(
                boxId = boxId,
                limit = pageSize,
                startPrev = prevCursor,
            )
            val mediaResult: Result<WResponse<DmMedia>> = runCatching<Result<WResponse<DmMedia>>> {
                val httpResponse = withContext(Dispatchers.IO) {
                    val retryCount = 1
                    val retryDelay = 100L
                    var attempt = 0
                    while (attempt < retryCount) {
                        var backoff = attempt * attempt * retryDelay
                        try {
                            val executable = if (call.isExecuted) call.clone() else call
                            return@withContext executable.execute()
                        } catch (exception: Exception) {
                            // Timeouts are reported with the request URL before deciding on a retry.
                            if ((Build.VERSION.SDK_INT >= 26 && exception is InterruptedByTimeoutException) ||
                                (exception is InterruptedIOException &&
                                    exception.message?.contains("timeout", ignoreCase = true) == true) ||
                                exception is SocketTimeoutException
                            ) {
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), exception)
                            }
                            val retryable = if (exception is HttpException) {
                                exception.code() == 429
                            } else {
                                exception is IOException
                            }
                            if (attempt == retryCount - 1 || !retryable) {
                                throw exception
                            }
                            if (exception is HttpException) {
                                val retryAfter = exception.response()?.headers()?.get("Retry-After")
                                if (!retryAfter.isNullOrEmpty()) {
                                    try {
                                        backoff = (retryAfter.toLong() + 10).coerceAtLeast(retryDelay)
                                    } catch (ignored: NumberFormatException) {
                                    }
                                }
                            }
                            delay(backoff)
                            attempt++
                        }
                    }
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
                try {
                    if (httpResponse.isSuccessful) {
                        Result.Success(httpResponse.body()!!, httpResponse.raw().networkResponse == null)
                    } else {
                        Result.Error(ResponseValidator.toApiException(httpResponse))
                    }
                } catch (exception: Exception) {
                    Result.Error(exception)
                }
            }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
            val response = mediaResult.getOrThrow()

            // Only prevCursor advances here; startPrev keeps the observeDmMedia cursor so that
            // resetPrevKey can return to it.
            prevCursor = response.paging?.previousParams?.prev

            val page = response.data.map { it.toMediaViewerContent(boxId = boxId) }
            contents.addAll(page)
            kotlin.Result.success(page)
        } catch (exception: Exception) {
            kotlin.Result.failure(exception)
        }

        // Cleared after the try, so success and failure both end the loading state.
        loading = false

        return result
    }

    /**
     * An empty list counts as more to load, which lets the first request run with a null cursor:
     * after reset this is true, and after a page whose prev is null it is false.
     */
    override fun hasMore() = !loading && (items().isEmpty() || prevCursor != null)
    /**
     * Returns the live list, so the caller sees pages appended to it later.
     */
    override fun items(): List<MediaViewerContent> = contents

    fun hasStartPrev() = startPrev != null && !loading

    /**
     * Clears box, paging and items together, and resetForBox relies on this before it stores a new
     * box; loading is not changed here.
     */
    override fun reset() {
        boxId = 0
        pageSize = null
        startPrev = null
        prevCursor = null
        contents.clear()
    }

    /**
     * Rewinds requestContents to the cursor from the last observeDmMedia page; contents is not
     * cleared.
     */
    fun resetPrevKey() {
        prevCursor = startPrev
    }
}
