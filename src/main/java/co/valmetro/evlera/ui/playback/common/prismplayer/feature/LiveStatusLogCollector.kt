/*
 * Handles each pair from the status monitor, the player-side status first and an optional app-side
 * model second, by logging, publishing and storing the status.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.setLiveTrafficParams
import kotlinx.coroutines.flow.FlowCollector

class LiveStatusLogCollector(
        private val provider : WLiveProvider
) : FlowCollector<Pair<LiveStatus, co.valmetro.evlera.base.model.video.live.LiveStatus?>> {

    override suspend fun emit(value: Pair<LiveStatus, co.valmetro.evlera.base.model.video.live.LiveStatus?>) {
        provider.logger.log("thread: ${Thread.currentThread().name}, status: ${value.first}")
        provider.publish(value.first, value.second)
        provider.setCurrentLiveStatus(value.first)
        value.second?.lipStatus?.let {
            // With debug traffic on, DebugTrafficCollector sets these parameters instead, so
            // server values are skipped to avoid overwriting them.
            if (!provider.debugTrafficEnabled) {
                provider.logger.log("inject lipStatus to player: $it")
                provider.player.setLiveTrafficParams(it.playableStatus.name, it.trafficThrottling)
            }
        }
    }
}
