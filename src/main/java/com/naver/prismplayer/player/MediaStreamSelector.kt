package com.naver.prismplayer.player

import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object MediaStreamSelector {
    enum class SelectionPolicy {
        AUTO_HIGH,
        DEFAULT_HIGH
    }

    /**
     * The order is exact match, then the highest at or below, then the lowest above. An empty list
     * throws.
     */
    fun findClosestStream(
        streams: List<StreamSource>,
        resolution: Int
    ): StreamSource = streams
        .firstOrNull { it.videoQuality.bitrate3 == resolution }
        ?: streams
            .filter { it.videoQuality.bitrate3 <= resolution }
            .maxByOrNull { it.videoQuality.bitrate3 }
        ?: streams
            .filter { it.videoQuality.bitrate3 >= resolution }
            .minByOrNull { it.videoQuality.bitrate3 }!!

    @Deprecated(
        "use findVideoTrack",
        ReplaceWith(
            "findVideoTrack(videoTrack, resolution, fallbackResolution) ",
            "com.naver.prismplayer.player.quality.VideoQuality"
        )
    )
    @JvmStatic
    @JvmOverloads
    fun findVideoQualityWithFallback(
        videoQualityList: List<VideoQuality>,
        resolution: Int,
        fallbackResolution: Int = 720
    ): VideoQuality = videoQualityList.firstOrNull {
        // The order is exact match, then an entry with bitrate3 of 0, then the fallback, then the
        // nearest below it, then the nearest above. An empty list throws.
        it.bitrate3 == resolution
    } ?: videoQualityList.firstOrNull {
        it.bitrate3 == 0
    } ?: videoQualityList.firstOrNull {
        it.bitrate3 == fallbackResolution
    } ?: videoQualityList.filter {
        it.bitrate3 <= fallbackResolution
    }.maxByOrNull {
        it.bitrate3
    } ?: videoQualityList.filter {
        it.bitrate3 >= fallbackResolution
    }.minByOrNull {
        it.bitrate3
    }!!

    @JvmStatic
    @JvmOverloads
    fun findClosestVideoTrack(
        videoTrackGroups: List<TrackGroup<VideoQuality2>>,
        resolution: Int,
        fallbackResolution: Int = 720
    ): VideoQuality2? {
        // The first group holding any track decides the result. Empty groups are skipped.
        for (videoTrackGroup in videoTrackGroups) {
            val videoTrack = videoTrackGroup.trackList.firstOrNull {
                it.bitrate3 == resolution
            } ?: videoTrackGroup.trackList.minByOrNull {
                abs(it.bitrate3 - fallbackResolution)
            }
            if (videoTrack != null) {
                return videoTrack
            }
        }
        return null
    }

    @JvmStatic
    @JvmOverloads
    fun findClosestVideoTrackAndGroup(
        videoTrackGroups: List<TrackGroup<VideoQuality2>>,
        resolution: Int,
        fallbackResolution: Int = 720
    ): Pair<VideoQuality2?, String?> {
        for (videoTrackGroup in videoTrackGroups) {
            val videoTrack = videoTrackGroup.trackList.firstOrNull {
                it.bitrate3 == resolution
            } ?: videoTrackGroup.trackList.minByOrNull {
                abs(it.bitrate3 - fallbackResolution)
            }
            if (videoTrack != null) {
                return videoTrack to videoTrackGroup.groupId
            }
        }
        return null to null
    }

    fun estimateBitrate(videoQualities: List<VideoQuality>, resolution: Int): Int {
        return when {
            // Zero or a very large resolution means no cap, so Int.MAX_VALUE is returned.
            resolution == 0 || resolution >= Int.MAX_VALUE / 2 -> Int.MAX_VALUE
            else -> {
                val qualities = videoQualities
                    .filter {
                        // Entries with a non-positive bitrate are skipped. If none are at or above
                        // the resolution, there is no cap.
                        it.bitrate3 >= resolution && it.bitrate > 0
                    }
                    .sortedBy { it.bitrate3 }
                    .take(2)
                // Two entries give the mean of the two lowest, scaled by 1000. For example, 800
                // and 1200 give 1000000. One entry gives 1.5 times its value, so 800 gives
                // 1200000.
                if (qualities.size == 2) {
                    ((qualities[0].bitrate * 1000).toInt() + (qualities[1].bitrate * 1000).toInt()) / 2
                } else if (qualities.size == 1) {
                    (qualities[0].bitrate * 1000 * 1.5).toInt()
                } else {
                    Int.MAX_VALUE
                }
            }
        }
    }

    fun estimateMaxBandwidth(videoQualities: List<VideoQuality>, resolution: Int): Int {
        return when {
            resolution == 0 || resolution >= Int.MAX_VALUE / 2 -> Int.MAX_VALUE
            else -> {
                if (videoQualities.isNotEmpty()) {
                    // The entry whose bitrate3 is nearest the resolution supplies the aspect
                    // ratio. On a tie, the earlier entry wins.
                    videoQualities.minByOrNull {
                        abs(it.bitrate3 - resolution)
                    }!!.let {
                        val maximumDimension = max(it.width, it.height)
                        val minimumDimension = min(it.width, it.height)
                        if (minimumDimension > 0) {
                            // Example: resolution 720 on a 1920x1080 entry gives 720 * 1920 / 1080
                            // = 1280, returned as 1289. Integer division drops any fraction first.
                            val maxBandwidth = resolution * maximumDimension / minimumDimension
                            // keep the tens and make the last digit 9
                            maxBandwidth - maxBandwidth % 10 + 9
                        } else {
                            Int.MAX_VALUE
                        }
                    }
                } else {
                    Int.MAX_VALUE
                }
            }
        }
    }

    fun selectStream(
        streams: List<StreamSource>,
        resolution: Int,
        selectionPolicy: SelectionPolicy = SelectionPolicy.AUTO_HIGH,
        fallbackResolution: Int = 720
    ) = streams.firstOrNull {
        (it.track as? VideoQuality2)?.bitrate3 == resolution
    } ?: if (selectionPolicy == SelectionPolicy.AUTO_HIGH) {
        // Only AUTO_HIGH prefers a track whose bitrate3 is 0 before falling back.
        streams.firstOrNull {
            (it.track as? VideoQuality2)?.bitrate3 == 0
        } ?: findClosestStream(
            streams,
            fallbackResolution
        )
    } else {
        findClosestStream(
            streams,
            fallbackResolution
        )
    }
}
