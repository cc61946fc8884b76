/*
 * Bundles the player source, play info string and watched-video entry together.
 */
package co.valmetro.evlera.player.source

import co.valmetro.evlera.data.database.model.WatchedVideo as LogEntry

data class VodLoadInfo(
    val source: PlayerSource,
    val playInfo: String,
    val watchedVideoInfo: LogEntry
)
