package com.naver.prismplayer.player

import androidx.media3.exoplayer.ExoPlaybackException
import com.naver.prismplayer.Feature

fun Throwable.containsMatch(predicate: (Throwable) -> Boolean): Boolean {
    return findCauseMatching(predicate) != null
}

/**
 * The receiver itself is tested first, then each cause in turn.
 */
fun Throwable.findCauseMatching(predicate: (Throwable) -> Boolean): Throwable? {
    var current: Throwable? = this
    while (current != null) {
        if (predicate(current)) {
            return current
        }
        current = current.cause
    }
    return null
}

/**
 * Walks the cause chain and returns the first non-null result, or null if every throwable maps to
 * null.
 */
fun <R> Throwable.mapFirstNonNull(block: (Throwable) -> R?): R? {
    val result = block(this)
    if (result != null) {
        return result
    }
    return cause?.mapFirstNonNull(block)
}

/**
 * With x of -1 any ExoPlaybackException matches; otherwise its type must equal x.
 */
fun Throwable.getExoPlayerException(x: Int = -1): ExoPlaybackException? {
    return mapFirstNonNull { cause ->
        if (cause is ExoPlaybackException && (x == -1 || cause.type == x)) {
            cause
        } else {
            null
        }
    }
}

fun Throwable.getRootCause(): Throwable {
    var current = this
    while (current.cause != null) {
        current = current.cause!!
    }
    return current
}

fun Throwable.getCauseChain(): List<Throwable> {
    val chain = mutableListOf<Throwable>()
    var current: Throwable? = this
    while (current != null) {
        chain.add(current)
        current = current.cause
    }
    return chain
}

/**
 * Player의 오류를 가로채서 처리여부를 결정합니다.
 *
 * @see [RetryErrorInterceptor] 지정된 회수와 간격으로 오류일때 재시도합니다.
 *
 */
interface ErrorInterceptor {
    /**
     * @return 처리 여부를 결정합니다.
     * @param throwable 오류
     * @param retryCount 재시도 회수
     * @param totalTimeMs 전체경과 시간
     * @param player 플레이어
     */
    fun intercept(throwable: Throwable, retryCount: Int, totalTimeMs: Long, player: Player): Result?

    @Retention(AnnotationRetention.SOURCE)
    annotation class ResultType

    /**
     * 결과 정보 입니다.
     *
     * @property type: [Int] 타입
     * @property delayMs: [Long] 대기시간
     * @property deniedFeatures: [Set] 차단 정보입니다.
     * @property extras: [Map] 플러그인의 결과 입니다.
     */
    data class Result @JvmOverloads constructor(
        @ResultType val type: Int,
        val delayMs: Long = 0L,
        val invalidateSurface: Boolean = false,
        val deniedFeatures: Set<Feature> = emptySet(),
        val extras: Map<String, Any> = emptyMap()
    )

    /**
     * Result type codes. ResultType has source retention only, so nothing checks at runtime that a
     * type holds one of these values.
     */
    companion object {
        const val TYPE_PASS = 0
        const val TYPE_RETRY = 1
        const val TYPE_RETRY_DELAYED = 2
        const val TYPE_FAIL = 3

        /**
         * @return 지정된 시간 후에 재시도를 반환합니다.
         * @param delayMs: [Long] 지정된 시간
         * @param deniedFeatures: [Set] 차단
         */
        @JvmOverloads
        fun create(
            delayMs: Long = 0L,
            invalidateSurface: Boolean = false,
            deniedFeatures: Set<Feature> = emptySet(),
            extras: Map<String, Any> = emptyMap()
        ): Result {
            // Always yields TYPE_RETRY_DELAYED, not TYPE_RETRY, and passes every argument through
            // as given.
            return Result(
                type = TYPE_RETRY_DELAYED,
                delayMs = delayMs,
                invalidateSurface = invalidateSurface,
                deniedFeatures = deniedFeatures,
                extras = extras
            )
        }

        /**
         * A failure result with no delay, no surface invalidation, no denied features and no
         * extras.
         */
        fun createFail() = Result(TYPE_FAIL)

        /**
         * A retry after [delayMs] without [disableFeatures]: restored at the position when
         * [recover] ([TYPE_RETRY]), else the source restarts ([TYPE_RETRY_DELAYED]).
         */
        fun retryAfter(delayMs: Long, recover: Boolean = false, disableFeatures: Set<Feature> = emptySet()): Result =
            if (recover) createRetry(delayMs, deniedFeatures = disableFeatures)
            else create(delayMs, deniedFeatures = disableFeatures)

        /**
         * @return 재시도 결과 객체를 반환합니다.
         * @param delayMs: [Long] 대기시간
         * @param deniedFeatures: [Set] report 시킬 차단 목록입니다.
         */
        @JvmOverloads
        fun createRetry(
            delayMs: Long = 0L,
            invalidateSurface: Boolean = false,
            deniedFeatures: Set<Feature> = emptySet()
        ): Result {
            // Yields TYPE_RETRY. Extras cannot be set here, so they are always empty.
            return Result(
                TYPE_RETRY,
                delayMs,
                invalidateSurface,
                deniedFeatures
            )
        }
    }
}
