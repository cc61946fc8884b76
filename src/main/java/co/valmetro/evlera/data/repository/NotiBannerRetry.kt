/*
 * Runs a banner call on the IO dispatcher up to attempts times and returns the first response that
 * is accepted. IOExceptions and HTTP 429 cause a retry after a delay from calculateBackoffDelay.
 * Other exceptions, or any failure on the last attempt, are rethrown. Timeout-like exceptions are
 * logged with the request URL before the retry decision.
 */
package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.banner.Banner
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
   Design:
   - 目的：在 IO 调度器上执行通知 Banner 网络调用，失败时按条件重试并退避。
   - 退避：delayMillis = attempt^2 * baseDelayMillis；HTTP 429 且带 Retry-After 时，取 Retry-After + 10 与 baseDelayMillis 中的较大值。
   - 重试条件：IOException/ SocketTimeout/ InterruptedByTimeout 或 HTTP 429；最后一次尝试失败时直接抛出。
   - 超时类异常会连同请求 URL 一起记录。
 */
internal suspend fun executeWithRetry(
    attempts: Int,
    baseDelayMillis: Long,
    call: Call<List<Banner>>
): Response<List<Banner>> = withContext(Dispatchers.IO) {
    // 注意：Retrofit 的 Call 只能执行一次；已执行过的 Call 需克隆后重试。
    var attempt = 0
    while (attempt < attempts) {
        try {
            // The first attempt runs the original call, and later attempts run clones because it
            // has already executed.
            val responseCall = if (call.isExecuted) call.clone() else call
            val response = responseCall.execute()
            // A 429 is turned into an exception only while attempts remain, so that the catch
            // block applies the retry path.
            if (response.code() == 429 && attempt < attempts - 1) throw HttpException(response)
            return@withContext response
        } catch (throwable: Exception) {
            if (shouldLogTimeout(throwable)) {
                // The URL is always read from the original call, which has the same request as its
                // clones.
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), throwable)
            }
            val isLastAttempt = attempt == attempts - 1
            if (isLastAttempt || !shouldRetry(throwable)) {
                throw throwable
            }
            val backoffMillis = calculateBackoffDelay(baseDelayMillis, attempt, throwable)
            delay(backoffMillis)
            attempt++
        }
    }
    // The loop body is never entered when attempts is zero or negative, so this
    // IllegalStateException is thrown instead.
    error("Unknown exception from executeWithRetry")
}

private fun shouldRetry(throwable: Exception): Boolean {
    // Only status 429 is retried. Other HTTP errors do not occur in this flow.
    if (throwable is HttpException) {
        return throwable.code() == 429
    }
    // SocketTimeoutException and InterruptedByTimeoutException are IOException subclasses, so they
    // are retried here.
    return throwable is IOException
}

// 服务端给出可解析的 Retry-After 时，以其值 × 1000 + 10 作为等待时间，且不小于 baseDelayMillis。
private fun calculateBackoffDelay(
    baseDelayMillis: Long,
    attempt: Int,
    throwable: Throwable
): Long {
    // Quadratic in the zero-based attempt. With a 100 ms base, attempts 0, 1 and 2 wait 0, 100 and
    // 400 ms.
    val exponentialDelay = baseDelayMillis * (attempt * attempt)
    if (throwable is HttpException) {
        // A Retry-After given as an HTTP date fails toLongOrNull, so the quadratic delay is used
        // instead.
        throwable.response()?.headers()?.get("Retry-After")?.let { header ->
            val serverDelay = header.toLongOrNull()
            if (serverDelay != null) {
                // For example, a header of "5" gives 5010, which is then raised to baseDelayMillis
                // if that is larger.
                return (serverDelay * 1000 + 10).coerceAtLeast(baseDelayMillis)
            }
        }
    }
    return exponentialDelay
}

private fun shouldLogTimeout(throwable: Throwable): Boolean {
    // The SDK check guards the reference to InterruptedByTimeoutException, which older Android API
    // levels do not provide.
    val databaseTimeout =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            throwable is InterruptedByTimeoutException
    val fileTimeout =
        throwable is InterruptedIOException &&
            throwable.message?.contains("timeout", ignoreCase = true) == true
    val okHttpTimeout = throwable is SocketTimeoutException
    return databaseTimeout || fileTimeout || okHttpTimeout
}
