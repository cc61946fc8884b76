package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.utils.MimeTypes
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.Representation

/**
 * Drops MPEG-2 TS representations and MP4 [Representation.c_2] representations without [Representation.c_2.m] from video and
 * audio adaptation sets; adaptation sets left without representations are removed.
 */
class DashManifestFilter : (DashManifest) -> DashManifest {
    override fun invoke(manifest: DashManifest): DashManifest {
        val periods = ArrayList<Period>()
        for (periodIndex in 0 until manifest.e()) {
            val period = manifest.d(periodIndex)
            val adaptationSets = ArrayList<AdaptationSet>()
            for (originalSet in period.c) {
                var adaptationSet: AdaptationSet? = originalSet
                // Only sets whose b is 2 or 1 are filtered; sets of any other type are kept as
                // they are.
                if (originalSet.b == 2 || originalSet.b == 1) {
                    val representations = ArrayList<Representation>()
                    for (representation in originalSet.c) {
                        val containerMimeType = representation.c.I3
                        val subtype = MimeTypes.getSubtype(containerMimeType)
                        // Representations whose container subtype is mp2t are dropped.
                        if (subtype != "mp2t") {
                            if (subtype == "mp4" && representation is Representation.c_2 && representation.m() == null) {
                                continue
                            }
                            representations.add(representation)
                        }
                    }
                    // A set left empty is removed, so a set holding only mp2t representations
                    // disappears from its period.
                    adaptationSet = if (representations.isNotEmpty()) {
                        originalSet.newAdaptationSet(representations = representations)
                    } else {
                        null
                    }
                }
                if (adaptationSet == null) {
                    continue
                }
                adaptationSets.add(adaptationSet)
            }
            // Each period keeps its other fields and its place; a period may end up with no
            // adaptation sets.
            periods.add(Period(period.a, period.b, adaptationSets, period.d, period.e))
        }
        return manifest.newDashManifest(
            periods = periods
        )
    }
}
