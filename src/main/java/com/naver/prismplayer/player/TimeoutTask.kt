package com.naver.prismplayer.player

import android.os.Handler
import android.os.Looper

/**
 * [delay] 만큼 지연시킨 뒤 요청을 완료하는 작업.
 * [delay]가 0 이하이면 즉시 완료한다.
 *
 * @param delay 완료까지 대기할 시간(ms)
 */
class TimeoutTask(
        val delay: Long
) : FocusRequest(), Runnable {

    private val handler = Handler(Looper.getMainLooper())

    override fun onRequest(requestType: Int) {
        if (delay <= 0) {
            complete()
        } else {
            handler.postDelayed(this, delay)
        }
    }

    override fun cancel() {
        // Only drops a still-pending post; when delay was zero or negative, complete() already ran
        // inside onRequest and stays done.
        handler.removeCallbacks(this)
    }

    override fun run() {
        complete()
    }

    override fun toString(): String = "timeout=$delay"
}
