package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.utils.MimeTypes
import vs.a_2
import vs.c_2
import vs.g_2
import vs.j_2

/**
 * Drops MPEG-2 TS representations and MP4 [j_2.c_2] representations without [j_2.c_2.m] from video and
 * audio adaptation sets; adaptation sets left without representations are removed.
 */
class DashManifestFilter : (c_2) -> c_2 {
    override fun invoke(manifest: c_2): c_2 {
        val periods = ArrayList<g_2>()
        for (periodIndex in 0 until manifest.e()) {
            val period = manifest.d(periodIndex)
            val adaptationSets = ArrayList<a_2>()
            for (originalSet in period.c) {
                var adaptationSet: a_2? = originalSet
                // Only sets whose b is 2 or 1 are filtered; sets of any other type are kept as
                // they are.
                if (originalSet.b == 2 || originalSet.b == 1) {
                    val representations = ArrayList<j_2>()
                    for (representation in originalSet.c) {
                        val containerMimeType = representation.c.I3
                        val subtype = MimeTypes.getSubtype(containerMimeType)
                        // Representations whose container subtype is mp2t are dropped.
                        if (subtype != "mp2t") {
                            if (subtype == "mp4" && representation is j_2.c_2 && representation.m() == null) {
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
            periods.add(g_2(period.a, period.b, adaptationSets, period.d, period.e))
        }
        return manifest.newDashManifest(
            periods = periods
        )
    }
}
