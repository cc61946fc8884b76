/*
 * Computes a time-weighted average in which each sample counts for the milliseconds it stayed the
 * latest value. addSample adds the previous value's held time to the sums, average also counts the
 * still-open interval, and setPaused moves that interval into pendingElapsed so paused time adds
 * no weight.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.Clock
import com.naver.prismplayer.utils.ClockSource

/**
 * 평균대역폭 미터
 *
 */
class WeightedAverageMeter(private val clock: Clock = ClockSource()) {

    /**
     * 가중치가 적용된 평균 대역폭 값을 제공한다.
     */
    val average: Long
        get() {
            // With no samples, or after reset, the result is 0, which also avoids dividing by
            // zero.
            if (weightSum == 0L) {
                return 0
            }
            return if (lastUpdateTime > 0) {
                val current = clock.steadyMillis()
                val elapsedTime = current - lastUpdateTime
                // Example: samples 100 at t=1000 and 200 at t=3000, read at t=4000, give (200100 +
                // 200*1000) / (2001 + 1000) = 133 with integer division.
                val weightAverage =
                    ((weightedSum + (lastValue * elapsedTime)) / (weightSum + elapsedTime))
                weightAverage
            } else if (pendingElapsed > 0) {
                val weightAverage =
                    ((weightedSum + (lastValue * pendingElapsed)) / (weightSum + pendingElapsed))
                weightAverage
            } else {
                (weightedSum / weightSum)
            }
        }

    /**
     * 새로운 대역폭 샘플값을 추가한다.
     *
     * @param value 대역폭 값
     */
    fun addSample(value: Long) {
        val current = clock.steadyMillis()
        if (lastUpdateTime > 0) {
            val elapsedTime = current - lastUpdateTime
            weightedSum += elapsedTime * lastValue
            weightSum += elapsedTime
        } else if (!paused || weightSum == 0L) {
            // The sums restart from this sample with weight 1, as on the first call after reset.
            weightedSum = value
            weightSum = 1
        } else {
            // The previous value's held time, frozen at pause, is added once and then cleared.
            weightedSum += pendingElapsed * lastValue
            weightSum += pendingElapsed
            pendingElapsed = 0
        }
        lastValue = value
        lastUpdateTime = if (paused) 0 else current
    }

    /**
     * 현재 미터에 설정된 샘플값을 리셋한다.
     */
    fun reset() {
        weightedSum = 0
        weightSum = 0
        lastValue = 0
        lastUpdateTime = 0
        pendingElapsed = 0
    }

    private var paused = false
    private var weightedSum: Long = 0
    private var weightSum: Long = 0
    private var lastValue: Long = 0
    private var lastUpdateTime: Long = 0
    private var pendingElapsed: Long = 0

    /**
     * 샘플하지 않는 상태인지 리턴한다.
     */
    val isPaused: Boolean
        get() = paused


    /**
     * 샘플하지 않는 상태로 전환한다. paused 상태거나 신규 샘플이 없어도 지난 샘플이 가중치가 적용된다.
     *
     * @param paused 샘플하지 않는 상태
     */
    fun setPaused(paused: Boolean) {
        this.paused = paused
        if (paused) {
            if (lastUpdateTime > 0) {
                pendingElapsed = clock.steadyMillis() - lastUpdateTime
                lastUpdateTime = 0
            }
        } else if (lastUpdateTime == 0L && weightSum > 0) {
            // Backdating by pendingElapsed reopens the interval so the held time before the pause
            // is kept.
            lastUpdateTime = clock.steadyMillis() - pendingElapsed
            pendingElapsed = 0
        }
    }
}
