/*
 * Loads communities from the community API as cold flows: one fixed filtered list, and a paged
 * text search. Each request builds its Retrofit call as soon as it is invoked. When the flow is
 * collected, the call runs blocking on the IO dispatcher and the outcome is wrapped in a Result
 * and then unwrapped, so any failure ends the flow without emitting. The paging and isIdle fields
 * carry state between calls. Callers check canLoadMore before asking for another search page, and
 * reset clears both fields.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.api.service.CommunityApi
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.community.request.CommunityFilterType
import co.valmetro.evlera.base.model.response.PageNo
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WPageNoResponse
import co.valmetro.evlera.base.model.response.WResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class CommunitySearchRepository @Inject constructor(
    private val api: CommunityApi,
) {
    /**
     * Holds the page info from the last emitted search response, and null before the first search.
     * The next page number is derived from it.
     */
    private var paging: PageNo? = null
    /**
     * Cleared as soon as a request method is called, before its flow is collected. It is set again
     * when a search page is emitted or when either flow fails.
     */
    private var isIdle: Boolean = true

    fun reset() {
        paging = null
        isIdle = true
    }

    /**
     * A null paging means no search has completed yet, so this returns true. A missing field
     * counts as 0: pageNo 2 with maxPageNo 5 gives true, while pageNo null with maxPageNo null
     * gives 0 < 0, which is false.
     */
    fun hasNextPage(): Boolean = paging?.let { (it.pageNo ?: 0) < (it.maxPageNo ?: 0) } ?: true
    fun isIdle(): Boolean = isIdle
    fun canLoadMore(): Boolean = hasNextPage() && isIdle()

    /**
     * 커뮤니티 목록 조회
     * 성공 시 하나의 커뮤니티 그룹을 emit한 후 완료
     */
    fun requestCommunities(): Flow<WResponse<Community>> {
        isIdle = false
        // The call is created eagerly here, so collecting the same returned flow twice reuses it
        // through the clone check below.
        val call = api.getCommunities(null, 100, CommunityFilterType.SEARCH)
        val retryCount = 1
        val retryDelayMillis = 100L
        return flow<Result<WResponse<Community>>> {
            runCatching {
                withContext(Dispatchers.IO) {
                    var attempt = 0
                    // With retryCount 1 the body runs only once. Attempt 0 is also the last
                    // attempt, so the retry branch below is never taken and every exception is
                    // rethrown.
                    while (attempt < retryCount) {
                        // The backoff grows with the square of the attempt number: attempt 1 waits
                        // 100 ms and attempt 2 waits 400 ms.
                        var delayMillis = attempt * attempt * retryDelayMillis
                        try {
                            // A Retrofit Call can execute only once, so an already executed call
                            // is cloned before it runs again.
                            val request = if (call.isExecuted) call.clone() else call
                            return@withContext request.execute()
                        } catch (e: Exception) {
                            // 타임아웃은 요청 URL과 함께 보고
                            if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                            ) {
                                // The URL comes from the original call, which is the same request
                                // whether or not it was cloned.
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            // 마지막 시도가 아니고 429 또는 IO 오류일 때만 재시도
                            if (attempt != retryCount - 1 &&
                                (if (e is HttpException) e.code() == 429 else e is IOException)
                            ) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            // The header is treated as a plain number plus 10,
                                            // with a floor of 100. A value of "5" gives 100 and
                                            // "120" gives 130. Values such as dates fail to parse
                                            // and keep the default delay.
                                            delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(retryDelayMillis)
                                        } catch (ignored: NumberFormatException) {
                                            // 숫자가 아니면 기본 지연 유지
                                        }
                                    }
                                }
                                delay(delayMillis)
                                attempt++
                                continue
                            }
                            throw e
                        }
                    }
                    // Reached only if the loop ends without returning or throwing, which with
                    // these counts cannot happen.
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.onSuccess { response ->
                val result: Result<WResponse<Community>> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }
                        val body = if (WResponse::class == Unit::class) {
                            Unit as WResponse<Community>
                        } else {
                            // A null body throws here, and the catch below turns it into
                            // Result.Error.
                            response.body()!!
                        }
                        // The second argument is true when OkHttp served the response without a
                        // network exchange, for example from its cache.
                        Result.Success(body, response.raw().networkResponse == null)
                    } else {
                        // Non-2xx responses become an error through ResponseValidator instead of
                        // throwing.
                        Result.Error(ResponseValidator.toApiException(response))
                    }
                } catch (e: Exception) {
                    Result.Error(e)
                }
                emit(result)
            }.onFailure {
                // Exceptions from execution, including rethrown ones, are mapped before being
                // emitted as an error.
                emit(Result.Error(ResponseValidator.mapNetworkError(it)))
            }
        }
            .map { it.getOrThrow() }
            .catch { isIdle = true }
    }

    /**
     * 커뮤니티 검색
     * 성공 시 하나의 커뮤니티 그룹을 emit한 후 완료
     */
    fun requestSearchCommunities(query: String, hasNextTrigger: Boolean): Flow<WPageNoResponse<Community>> {
        isIdle = false
        // A fresh search, meaning one without the next trigger, discards the stored page info, so
        // numbering restarts at page 1.
        if (hasNextTrigger.not()) {
            paging = null
        }
        // The page number is the last page plus one: after page 3 it is 4, and with no stored
        // paging it is 1.
        val pageNo = (paging?.pageNo ?: 0) + 1
        // Search pages hold 30 items, and the fixed list request above asks for 100.
        val call = api.getSearchCommunities(query, pageNo, 30)
        val retryCount = 1
        val retryDelayMillis = 100L
        return flow<Result<WPageNoResponse<Community>>> {
            runCatching {
                withContext(Dispatchers.IO) {
                    var attempt = 0
                    while (attempt < retryCount) {
                        var delayMillis = attempt * attempt * retryDelayMillis
                        try {
                            val request = if (call.isExecuted) call.clone() else call
                            return@withContext request.execute()
                        } catch (e: Exception) {
                            // 타임아웃은 요청 URL과 함께 보고
                            if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                                e is SocketTimeoutException
                            ) {
                                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                            }
                            // 마지막 시도가 아니고 429 또는 IO 오류일 때만 재시도
                            if (attempt != retryCount - 1 &&
                                (if (e is HttpException) e.code() == 429 else e is IOException)
                            ) {
                                if (e is HttpException) {
                                    val retryAfter = e.response()?.headers()?.get("Retry-After")
                                    if (!retryAfter.isNullOrEmpty()) {
                                        try {
                                            delayMillis = (retryAfter.toLong() + 10).coerceAtLeast(retryDelayMillis)
                                        } catch (ignored: NumberFormatException) {
                                            // 숫자가 아니면 기본 지연 유지
                                        }
                                    }
                                }
                                delay(delayMillis)
                                attempt++
                                continue
                            }
                            throw e
                        }
                    }
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            }.onSuccess { response ->
                val result: Result<WPageNoResponse<Community>> = try {
                    if (response.isSuccessful) {
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }
                        val body = if (WPageNoResponse::class == Unit::class) {
                            Unit as WPageNoResponse<Community>
                        } else {
                            response.body()!!
                        }
                        Result.Success(body, response.raw().networkResponse == null)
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
            .map { it.getOrThrow() }
            .onEach {
                // Each emitted page replaces the stored paging, so hasNextPage and the next pageNo
                // follow the newest response.
                paging = it.paging
                isIdle = true
            }
            .catch { isIdle = true }
    }
}
