package com.naver.prismplayer.player.exocompat

import vs.c_2
import vs.g_2

/**
 * [contentType] 타입의 AdaptationSet 을 제외한 manifest 를 만든다.
 */
class AdaptationSetFilter(private val contentType: Int) : (c_2) -> c_2 {
    override fun invoke(manifest: c_2): c_2 {
        val numPeriods = manifest.e()
        val newPeriods = mutableListOf<g_2>()
        for (periodIndex in 0 until numPeriods) {
            val originalPeriod = manifest.d(periodIndex)
            // Only adaptation sets whose b equals contentType are removed. The other arguments are
            // copied from the original period, and a period left with no sets is still kept.
            val newAdaptationSets = originalPeriod.c.filter { it.b != contentType }
            newPeriods.add(g_2(originalPeriod.a, originalPeriod.b, newAdaptationSets, originalPeriod.d, originalPeriod.e))
        }
        return ExoPlayerCompat.newDashManifest(
            manifest,
            periods = newPeriods
        )
    }
}
