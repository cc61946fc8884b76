package com.naver.prismplayer.player

import androidx.annotation.FloatRange

interface PlayerSwitcher {

    companion object Defaults {

        /**
         * 플레이어 전환 시간(ms)
         */
        const val DEFAULT_TIMEOUT_MS = 500L

        /**
         * 기본으로 제공되는 구현
         */
        val NONE = NoEffect(0L)

        /** The effect TransitionImpl plays when none is given: [NONE]. */
        fun defaultEffect(): Effect = NONE
    }

    interface Effect {
        fun setVolume(player: Player, @FloatRange(from = 0.0, to = 1.0) volume: Float)

        /**
         * Defaults to 500, the same value as DEFAULT_TIMEOUT_MS; implementers override it to
         * change the switch length.
         */
        val duration: Long
            get() = 500
    }

    fun start(
        first: Player,
        second: Player,
        onFinished: ((from: Player, to: Player) -> Unit)? = null
    )

    /**
     * Stops playback switching between players.
     */
    fun stop()

}
