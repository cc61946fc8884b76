/*
 * Carries play-history settings for one content and flattens part of them into a string map,
 * leaving out playHistoryId and startBySyncPosition.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioPlayHistoryParams(
        val contentsId: String,
        val groupId: String? = null,
        val playHistoryId: String? = null,
        val useRecentlyPlayedGroup: Boolean = true,
        val startBySyncPosition: Boolean = true,
        val platform: String = "APP"
)

internal fun AudioPlayHistoryParams.toRecordBodyMap() = mutableMapOf(
        "contentsId" to contentsId,
        "useRecentlyPlayedGroup" to if (useRecentlyPlayedGroup) "true" else "false",
        "platform" to platform
).apply {
    /**
     * Added only when set, so no null value enters the map.
     */
    groupId?.let { put("groupId", it) }
}
