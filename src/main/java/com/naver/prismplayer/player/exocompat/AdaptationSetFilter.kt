package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period

/**
 * [contentType] 타입의 AdaptationSet 을 제외한 manifest 를 만든다.
 */
class AdaptationSetFilter(private val contentType: Int) : (DashManifest) -> DashManifest {
    override fun invoke(manifest: DashManifest): DashManifest {
        val numPeriods = manifest.periodCount
        val newPeriods = mutableListOf<Period>()
        for (periodIndex in 0 until numPeriods) {
            val originalPeriod = manifest.getPeriod(periodIndex)
            // Only adaptation sets whose type equals contentType are removed. The other arguments are
            // copied from the original period, and a period left with no sets is still kept.
            val newAdaptationSets = originalPeriod.adaptationSets.filter { it.type != contentType }
            newPeriods.add(Period(originalPeriod.id, originalPeriod.startMs, newAdaptationSets, originalPeriod.eventStreams, originalPeriod.assetIdentifier))
        }
        return manifest.newDashManifest(
            periods = newPeriods
        )
    }
}
