/*
 * Rebuilds a DASH manifest period by period. Each period is recreated with its id, start time,
 * event streams and asset identifier, but with a filtered list of adaptation sets. The manifest is
 * then rebuilt through newDashManifest with the new period list.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.utils.MimeTypes
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.Representation

/**
 * Drops MPEG-2 TS representations and MP4 [Representation.SingleSegmentRepresentation] representations without an index URI from video and
 * audio adaptation sets; adaptation sets left without representations are removed.
 */
class DashManifestFilter : (DashManifest) -> DashManifest {
    override fun invoke(manifest: DashManifest): DashManifest {
        val periods = ArrayList<Period>()
        for (periodIndex in 0 until manifest.periodCount) {
            val period = manifest.getPeriod(periodIndex)
            val adaptationSets = ArrayList<AdaptationSet>()
            // Adaptation sets keep their original order; a set is either kept, replaced by a
            // filtered copy, or dropped.
            for (originalSet in period.adaptationSets) {
                var adaptationSet: AdaptationSet? = originalSet
                // Only sets whose type is 2 or 1 are filtered; sets of any other type are kept as
                // they are.
                if (originalSet.type == 2 || originalSet.type == 1) {
                    val representations = ArrayList<Representation>()
                    for (representation in originalSet.representations) {
                        val containerMimeType = representation.format.containerMimeType
                        val subtype = MimeTypes.getSubtype(containerMimeType)
                        // For example, a "video/mp2t" representation is dropped. A "video/mp4"
                        // representation is kept unless it is a single-segment representation with
                        // no index URI. Any other subtype, such as "video/webm", is kept.
                        if (subtype != "mp2t") {
                            if (subtype == "mp4" && representation is Representation.SingleSegmentRepresentation && representation.indexUri == null) {
                                continue
                            }
                            representations.add(representation)
                        }
                    }
                    // A filtered set that lost every representation becomes null and is skipped
                    // below, instead of being kept with an empty list.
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
            // A period is still added when all of its adaptation sets were dropped, so the period
            // count never changes.
            periods.add(Period(period.id, period.startMs, adaptationSets, period.eventStreams, period.assetIdentifier))
        }
        return manifest.newDashManifest(
            periods = periods
        )
    }
}
