/*
 * Receives maps from a debug settings flow, each entry pairing a playable status with a throttling
 * value, and pushes recognised entries into the player's live traffic parameters.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import com.naver.prismplayer.live.setLiveTrafficParams
import kotlinx.coroutines.flow.FlowCollector

class DebugTrafficCollector(
        private val provider: WLiveProvider
) : FlowCollector<Map<String, String>> {

    override suspend fun emit(value: Map<String, String>) {
        value.entries.iterator().forEach { entry ->
            val playableStatus = entry.key
            // toLong throws NumberFormatException on a non-numeric value, which ends collection.
            val trafficThrottling = entry.value.toLong()

            provider.logger.log("playableStatus: ${playableStatus.uppercase()},trafficThrottling: $trafficThrottling")

            // Matching uses the raw key, not the uppercased logged form; other keys are only
            // logged, and "playable" always sends -1 instead of the parsed value.
            when (playableStatus) {
                "force_low_resolution" -> {
                    provider.player.setLiveTrafficParams(playableStatus, trafficThrottling)
                }
                "playable" -> {
                    provider.player.setLiveTrafficParams(playableStatus, -1L)
                }
                "playable_low_resolution" -> {
                    provider.player.setLiveTrafficParams(playableStatus, trafficThrottling)
                }
            }
        }
    }
}
