package com.naver.prismplayer.player

/**
 * 순서대로 지정한 [ErrorInterceptor.Result] 를 반환하도록 구현한 핸들러.
 * 주어진 결과를 모두 사용하면 더 이상 오류 처리를 하지 않는다.
 */
class SequentialErrorHandler(
    vararg results: ErrorInterceptor.Result?
) : ErrorInterceptor {
    /**
     * Each intercept call uses up one result in the given order, whatever the error or count is.
     */
    private val remainingResults = results.toMutableList()

    override fun intercept(
        e: Throwable,
        errorCount: Int,
        elapsedMs: Long,
        player: Player
    ): ErrorInterceptor.Result? {
        if (remainingResults.isEmpty()) return null

        // A null entry returns null, just as an empty list does, but it still uses up its turn.
        return remainingResults.removeAt(0)
    }
}
