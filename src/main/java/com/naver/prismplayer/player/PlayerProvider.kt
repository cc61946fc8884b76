package com.naver.prismplayer.player

interface PlayerProvider : Player.PlayerBuilder {
    /**
     * [currentPlayer]를 반환하고, 없으면 [fallback]의 플레이어를 반환.
     */
    override fun create(): Player = resolvePlayer()

    /**
     * [playbackSource]와 관계없이 [player]와 같은 플레이어를 반환.
     *
     * @param playbackSource 현재 재생할 Source
     */
    override fun create(source: PlaybackSource?): Player {
        return resolvePlayer()
    }

    val fallback: Player.PlayerBuilder
    /**
     * When null, the player property and getPlayerWithQuality both resolve to fallback.player.
     */
    val currentPlayer: Player?

    private fun resolvePlayer(): Player = currentPlayer ?: fallback.create()
}
