/*
 * Identifies the player for QoE analytics. Only autoPlay has no default, and print emits all four
 * values unconditionally.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.player.PrismPlayer

data class PlayerInfo(
        @Expose @SerializedName("ap") var autoPlay: Boolean,
        @Expose @SerializedName("pt") var playerType: String = "neon_and",
        @Expose @SerializedName("pv") var playerVersion: String = PrismPlayer.VERSION_NAME,
        @Expose @SerializedName("pid") var playerId: String? = PrismPlayer.requireInstance().sessionId
) {
    fun print(pretty: Boolean = false) {
        printObject("PlayerInfo", pretty) {
            // A null playerId is still printed, as "playerId: null".
            print("autoPlay: $autoPlay")
            print("playerType: $playerType")
            print("playerVersion: $playerVersion")
            print("playerId: $playerId")
        }
    }
}
