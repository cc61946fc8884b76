package com.naver.prismplayer.analytics.pcpt

@Deprecated("use StopWatch")
class StatStopWatch {

    private var startTimestamp = -1L

    /**
     * 마지막 측정 이후 걸린 시간을 가져오고, 초기화한다.
     */
    fun tok(): Long {
        // Returns -1 when tik was not called since the last tok. Every call resets the start.
        val elapsed = if (startTimestamp > 0) System.currentTimeMillis() - startTimestamp else -1L
        startTimestamp = -1
        return elapsed
    }

    /**
     * 시간을 측정한다.
     */
    fun tik() {
        this.startTimestamp = System.currentTimeMillis()
    }

}
