package com.naver.prismplayer.player

/**
 * Represents the tolerance range for seek requests (in microseconds).
 *
 * @property toleranceBeforeUs The positive tolerance before the requested seek to us.
 * @property toleranceAfterUs The positive tolerance after the requested seek to us.
 */
data class SeekParams(val toleranceBeforeUs: Long = 0L, val toleranceAfterUs: Long = 0L) {

    /**
     * Long.MAX_VALUE stands for an unbounded side. DEFAULT is ZERO, so seeks are exact unless a
     * wider tolerance is passed.
     */
    companion object {
        /** No tolerance. */
        val ZERO = SeekParams(0L, 0L)
        /** Unlimited tolerance; the appropriate seek parameter is chosen by the implementation. */
        val ANY = SeekParams(Long.MAX_VALUE, Long.MAX_VALUE)
        /** Tolerance for making a seek that just goes to a time less than or equal to a given time. */
        val ANY_BEFORE = SeekParams(Long.MAX_VALUE, 0L)
        /** Tolerance for making a seek that just goes to a time greater than or equal to a given time. */
        val ANY_AFTER = SeekParams(0L, Long.MAX_VALUE)
        /** Default [SeekParams]. */
        val DEFAULT = ZERO
    }
}
