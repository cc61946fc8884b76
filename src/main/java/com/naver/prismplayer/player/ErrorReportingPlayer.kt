package com.naver.prismplayer.player

/**
 * 재생 도중 오류를 보고할 수 있는 플레이어 기능
 */
internal interface ErrorReportingPlayer : Player {
    /**
     * 오류를 처리한다.
     */
    fun handleError(throwable: Throwable) {
        reportError(throwable)
        // The listener gets ErrorOccurred before the state moves to IDLE. With no listener, only
        // the report and the state change happen.
        progressListener?.invoke(PlayerEvent2.ErrorOccurred(throwable))
        // 오류는 플레이어 상태를 [IDLE] 로 변경한다.
        state = Player.State.IDLE
    }
}
