package co.valmetro.evlera.data.repository

import android.os.Build
import api.response.ResponseValidator
import co.valmetro.evlera.base.model.video.live.PrismFilterCategory
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * [call]을 최대 [attempts]회 실행하며, 실패 시 시도 횟수의 제곱에 비례해 대기한 뒤 재시도합니다.
 * 429 응답에 Retry-After 헤더가 있으면 그 값으로 대기 시간을 정합니다.
 *
 * 재시도 대상:
 *   - [IOException] 전반
 *   - HTTP 429 (Too Many Requests)
 *
 * 재시도 비대상 (즉시 throw):
 *   - 429 이외 HTTP 오류 (401 / 403 / 404 / 500 등)
 *   - 그 밖의 비-IOException
 *
 * @param attempts 최초 시도를 포함한 총 시도 횟수 (≥ 1)
 */
internal suspend fun executeWithRetry(
    attempts: Int,
    baseDelay: Long,
    call: Call<List<PrismFilterCategory>>
): Response<List<PrismFilterCategory>> {
    // The wait before the next try is index² × baseDelay. With baseDelay 100, failures on the
    // first three attempts wait 0, 100 and 400 ms.
    repeat(attempts) { index ->
        var currentDelay = index * index * baseDelay
        try {
            // A Retrofit Call can execute only once, so later attempts run a clone of it.
            val target = if (call.isExecuted) call.clone() else call
            val response = target.execute()
            if (response.code() == 429 && index < attempts - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            val isTimeout = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e is InterruptedByTimeoutException)
                    || (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true)
                    || (e is SocketTimeoutException)
            // Every timed-out attempt is logged before the retry decision, including the last one.
            if (isTimeout) {
                ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
            }
            val isLastAttempt = index == attempts - 1
            val isRetryable = when (e) {
                is HttpException -> e.code() == 429
                is IOException -> true
                else -> false
            }
            if (isLastAttempt || !isRetryable) throw e
            if (e is HttpException) {
                e.response()?.headers()?.get("Retry-After")?.let { derived ->
                    if (derived.isNotEmpty()) {
                        try {
                            // A Retry-After value in seconds plus 10 ms replaces the squared delay.
                            // A non-numeric header keeps the squared delay.
                            currentDelay = (derived.toLong().times(1000).plus(10)).coerceAtLeast(baseDelay)
                        } catch (_: NumberFormatException) {
                        }
                    }
                }
            }
        }
        delay(currentDelay)
    }
    // 마지막 시도의 실패는 루프 안에서 다시 던져지므로, attempts가 1 미만일 때만 여기에 도달합니다.
    error("Unknown exception from executeWithRetry")
}
