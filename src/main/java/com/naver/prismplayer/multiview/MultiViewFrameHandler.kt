/*
 * Links per-frame track metadata to rendering: each track id is stored with its presentation time,
 * and when a frame is about to render, the id whose time is the latest at or before the render
 * timestamp is passed to the callback with the given nano time.
 */
package com.naver.prismplayer.multiview

import androidx.media3.common.Format
import com.naver.android.exoplayer2.metadata.NmssTrack

internal class MultiViewFrameHandler(
        private val onMultiViewFrameAboutToBeRendered: (timestampUs: Long, id: String) -> Unit
) {

    private val timestamps = Timestamps()

    fun recordMetadata(metadata: NmssTrack) {
        timestamps.add(metadata.trackId, metadata.presentationTimeUs)
    }

    fun dispatchFrame(renderTimestampUs: Long, nanoTime: Long, frameInfo: Format?) {
        // No callback is made when no recorded timestamp is at or before the render time.
        timestamps.idAt(renderTimestampUs)?.let { id ->
            onMultiViewFrameAboutToBeRendered(nanoTime, id)
        }
    }

    fun reset() {
        timestamps.clear()
    }
}
