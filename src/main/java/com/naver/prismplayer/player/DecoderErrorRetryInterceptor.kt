package com.naver.prismplayer.player

import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException
import com.naver.prismplayer.Feature

/**
 * 플레이어 초기화 과정 중의 예외 처리기입니다. 디코더오류, 디코더 초기화 오류에 재시도/디코더 하향을 통한 에러 회복을 시도합니다.
 *
 * @property delayList 재시도 지연 시간 목록
 */
class DecoderErrorRetryInterceptor @JvmOverloads constructor(
    val delayList: List<Long> = listOf(500L, 1_000L, 2_000L)
) : ErrorInterceptor {

    override fun intercept(
        error: Throwable,
        errorCount: Int,
        delayMs: Long,
        player: Player
    ): ErrorInterceptor.Result? {
        // Retries only while errorCount is below the list size, so the defaults allow at most
        // three retries at 500, 1000 and 2000 ms. An empty list never retries.
        if (error.isRetryableError() && errorCount < delayList.size) {
            return if (errorCount == 0) {
                // 첫 재시도에서는 하드웨어 디코더를 유지합니다.
                ErrorInterceptor.retryAfter(
                    delayList[errorCount],
                    recover = true,
                    disableFeatures = setOf(Feature.CHUNKLESS_PREPARATION)
                )
            } else {
                // From the second retry on, the hardware video decoder is also disabled. For
                // example, errorCount 1 retries after 1000 ms without it.
                ErrorInterceptor.retryAfter(
                    delayList[errorCount],
                    recover = true,
                    disableFeatures = setOf(
                        Feature.CHUNKLESS_PREPARATION,
                        Feature.VIDEO_HW_DECODER
                    )
                )
            }
        }
        // Non-retryable errors, and errors past the last delay, get no result from this
        // interceptor.
        return null
    }

    /**
     * error 스택을 따라가면서 diabling 또는 retry 작업을 필요로하는 특정 에러 Type을 확인합니다.
     * exoplayer에서 발생한 에러가 아니면 현재는 retry 하지 않습니다.
     */
    fun Throwable.isRetryableError(): Boolean {
        val cause = getCauseChain()
        if (cause.any { it is MediaCodecRenderer.DecoderInitializationException }) {
            // 디코더가 생성하지 못한경우.
            return true
        }
        if (cause.any { it is MediaCodecVideoDecoderException }) {
            // 디코더 에러가 발생한 경우.
            return true
        }
        // Only an ExoPlaybackException whose direct cause is an IllegalStateException counts here.
        // The decoder checks above are tested first.
        val playbackException = cause.find { it is ExoPlaybackException && it.cause is IllegalStateException }
        if (playbackException != null) {
            // The stack trace searched is that of the playback exception's cause.
            return playbackException.cause?.stackTrace?.any {
                it.methodName == "native_setSurface"
                        || it.methodName == "setOutputSurface"
            } == true
        }
        return false
    }
}
