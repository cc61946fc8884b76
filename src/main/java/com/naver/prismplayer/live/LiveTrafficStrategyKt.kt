/*
 * Stores live traffic params as a player attribute and tells a LiveTrafficStrategy when the
 * playable status changes. The attribute under "live.LiveTrafficParams" holds the last params, so
 * repeated identical calls do nothing.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.toUpperCaseUs

fun PrismPlayer.setLiveTrafficParams(
    playableStatus: String?,
    maxBitrate: Long,
    strategy: LiveTrafficStrategy = DefaultLiveTrafficStrategy.DEFAULT
) {
    // Calls made before the player is ready are dropped and leave the stored params untouched.
    if (!this.isReady) {
        return
    }

    val id = media?.mediaMeta?.id ?: ""
    val newParams = LiveTrafficParams(id, playableStatus, maxBitrate)
    val prevParams = attributes["live.LiveTrafficParams"] as? LiveTrafficParams

    // Params compare by value, so the same id, status and bitrate as before fire no callback.
    if (prevParams == newParams) {
        return
    }

    attributes["live.LiveTrafficParams"] = newParams

    when (newParams.playableStatus?.toUpperCaseUs()) {
        "PLAYABLE" -> {
            // Fires only when earlier params exist with a status other than "PLAYABLE" (ignoring case), so
            // never for the first params.
            if (prevParams != null && prevParams.playableStatus?.toUpperCaseUs() != "PLAYABLE") {
                strategy.onBackToNormal(this)
            }
        }
        "PLAYABLE_LOW_RESOLUTION" -> {
            if (newParams.maxBitrate > 0) {
                strategy.onThrottlingRecommended(this, newParams.maxBitrate)
            }
        }
        "FORCE_LOW_RESOLUTION" -> {
            if (newParams.maxBitrate > 0) {
                strategy.onThrottlingRequired(this, newParams.maxBitrate)
            }
        }
        "UNPLAYABLE" -> {
        }
    }
}
