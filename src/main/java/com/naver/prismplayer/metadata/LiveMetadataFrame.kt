package com.naver.prismplayer.metadata

import org.json.JSONObject

/**
 *  JSON 페이로드의 `utc` 값을 담는 PRIV 메타 (파싱 실패 시 0)
 */
class LiveMetadataFrame(data: ByteArray) : PrivFrame2(OWNER, data) {
    /**
     * A missing key and invalid JSON both give 0; no exception escapes.
     */
    val utc = try {
        JSONObject(String(data)).optLong("utc", 0)
    } catch (ignored: Throwable) {
        0L
    }

    companion object {
        const val OWNER = "live.metadata"
    }
}
