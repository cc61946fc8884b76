package com.naver.prismplayer.player

interface ExtendedPlayer : ErrorReportingPlayer {
    /**
     * Declares nothing beyond what Player.PlayerBuilder provides.
     */
    interface ExtendedPlayerListener : Player.PlayerBuilder
}
