/*
 * Maps an OnAirStatus to the player's LiveStatus: STANDBY and DELAY count as booked, CANCELED and
 * DONE as ended.
 */
package app.player.extension

import co.valmetro.evlera.base.model.video.live.OnAirStatus
import co.valmetro.evlera.base.model.video.live.PollingStatus
import com.naver.prismplayer.live.LiveStatus

fun OnAirStatus.toLiveStatus(pollingStatus: PollingStatus? = null): LiveStatus {
    return when (this) {
        OnAirStatus.STANDBY, OnAirStatus.DELAY -> LiveStatus.BOOKED
        // ONAIR becomes STOPPED only when polling reports STOPPED or ENDED; a null or other
        // polling status gives STARTED.
        OnAirStatus.ONAIR ->
            if (pollingStatus == PollingStatus.STOPPED || pollingStatus == PollingStatus.ENDED) {
                LiveStatus.STOPPED
            } else {
                LiveStatus.STARTED
            }
        OnAirStatus.CANCELED, OnAirStatus.DONE -> LiveStatus.ENDED
    }
}
