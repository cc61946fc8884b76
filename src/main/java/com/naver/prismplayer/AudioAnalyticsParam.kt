/*
 * Holds audio analytics fields as strings plus one skip flag, and converts them to and from a flat
 * string map. toMap and fromMap share the companion key constants, so a round trip keeps every
 * field.
 */
package com.naver.prismplayer

data class AudioAnalyticsParam(
        val extra: String = "",
        val stg: String = "",
        val audioId: String = "",
        val cpContentId: String = "",
        val cpNo: String = "",
        val region: String = "",
        val partner: String = "",
        val playHistoryGroupId: String = "",
        val skipPlayHistory: Boolean = false) {

    /**
     * Always emits all nine keys, even when a value is empty; skipPlayHistory is written as "true"
     * or "false".
     */
    fun toMap() = mapOf(
            KEY_EXTRA to extra,
            KEY_STG to stg,
            KEY_AUDIO_ID to audioId,
            KEY_CID to cpContentId,
            KEY_CNO to cpNo,
            KEY_REG to region,
            KEY_PARTNER to partner,
            KEY_PLAY_HISTORY_GROUP_ID to playHistoryGroupId,
            KEY_SKIP to skipPlayHistory.toString())

    companion object {
        const val KEY_EXTRA = "extra"
        const val KEY_STG = "stg"
        const val KEY_AUDIO_ID = "audioId"
        const val KEY_CID = "cid"
        const val KEY_CNO = "cno"
        const val KEY_REG = "reg"
        const val KEY_PARTNER = "partner"
        const val KEY_PLAY_HISTORY_GROUP_ID = "playHistoryGroupId"
        const val KEY_SKIP = "skip"

        // A null or empty map yields all defaults, and any missing key falls back to "" (or false
        // for skip). For example, {"skip":"TRUE"} gives true because toBoolean ignores case, while
        // "yes" gives false.
        fun fromMap(map: Map<String, String>?): AudioAnalyticsParam {
            return if (map.isNullOrEmpty()) AudioAnalyticsParam() else AudioAnalyticsParam(
                    extra = map[KEY_EXTRA] ?: "",
                    stg = map[KEY_STG] ?: "",
                    audioId = map[KEY_AUDIO_ID] ?: "",
                    cpContentId = map[KEY_CID] ?: "",
                    cpNo = map[KEY_CNO] ?: "",
                    region = map[KEY_REG] ?: "",
                    partner = map[KEY_PARTNER] ?: "",
                    playHistoryGroupId = map[KEY_PLAY_HISTORY_GROUP_ID] ?: "",
                    skipPlayHistory = map[KEY_SKIP]?.toBoolean()
                            ?: false)
        }
    }
}
