/*
 * Declares an internal ErrorReportingPlayer subtype with a nested listener interface.
 */
package com.naver.prismplayer.player

internal interface ExtendedPlayer : ErrorReportingPlayer {
    interface ExtendedPlayerListener : Player.PlayerBuilder
}
