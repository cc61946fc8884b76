package com.naver.prismplayer.player

import com.naver.prismplayer.player.PlayerFocus.FocusCondition

/**
 * [PlayerFocus]의 [FocusCondition]에 대한 기본 구현
 */
abstract class FocusRequest : FocusCondition {
    internal var onDone: (() -> Unit)? = null

    override fun check(priority: Int, onDone: () -> Unit) {
        // Stored before onRequest, because onRequest may call complete synchronously.
        this.onDone = onDone
        onRequest(priority)
    }

    /**
     * 대기 중인 콜백을 한 번 실행하고 [onFinished] 를 호출합니다.
     */
    protected fun complete() {
        // onDone is cleared before it runs, so repeated or reentrant complete calls invoke the
        // callback once.
        onDone?.let {
            onDone = null
            it()
            onFinished()
        }
    }

    /**
     * [complete] 에서 콜백을 실행한 뒤 호출됩니다.
     * 뒷처리가 필요한 경우 오버라이드 합니다.
     */
    protected open fun onFinished() {}

    /**
     * [check] 에서 콜백을 저장한 직후 실행됩니다.
     */
    protected open fun onRequest(priority: Int) {
    }
}
