/*
 * Folds a set of DownloadRequirement values into one bit mask and wraps it as a Media3
 * Requirements object.
 */
package com.naver.prismplayer.offline

import androidx.media3.exoplayer.scheduler.Requirements

/**
 * Example: a set holding only NETWORK_WIFI gives NETWORK_WIFI.flag or NETWORK.flag; an empty set
 * gives 0.
 */
internal val Iterable<DownloadRequirement>.combineFlags: Int
    get() {
        var flags = 0
        forEach { req ->
            flags = flags or req.flag
            // 와이파이 조건 설정은 네트워크 설정 조건을 포함합니다.
            if (req == DownloadRequirement.NETWORK_WIFI) {
                flags = flags or DownloadRequirement.NETWORK.flag
            }
        }
        return flags
    }

internal val Iterable<DownloadRequirement>.toRequirements: Requirements
    get() = Requirements(combineFlags)
