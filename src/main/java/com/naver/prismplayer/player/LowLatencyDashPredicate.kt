/*
 * True only for a stream source that uses the DASH protocol and is flagged low latency; any other
 * protocol fails.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.StreamSource

internal object LowLatencyDashPredicate : (StreamSource) -> Boolean {
    override fun invoke(mediaStream: StreamSource): Boolean {
        return mediaStream.protocol == MediaStreamProtocol.DASH &&
                mediaStream.isLowLatency
    }

}
