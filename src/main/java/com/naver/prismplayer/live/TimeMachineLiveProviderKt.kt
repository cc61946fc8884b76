/*
 * Splits a live extra into pending status and metadata; any non-Extra value passes through as
 * metadata.
 */
@file:JvmName("TimeMachineLiveProviderKt")

package com.naver.prismplayer.live

fun destructureLiveExtra(extra: Any?): Pair<LiveStatus?, Any?> {
    return if (extra is TimeMachineLiveProvider.Extra) {
        extra.pendingStatus to extra.metadata
    } else {
        null to extra
    }
}
