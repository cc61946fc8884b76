// Stand-in for NmssTrack of the ExoPlayer fork the player SDK was built on (the fork is not
// served; the SDK runs on AndroidX Media3): the metadata entry that names the track of a multiview
// stream a frame belongs to, as a Media3 Metadata.Entry.
package com.naver.android.exoplayer2.metadata

import androidx.media3.common.Metadata

class NmssTrack(
    val trackId: String,
    val presentationTimeUs: Long
) : Metadata.Entry {
    override fun toString(): String = "NMSS: trackId=$trackId, presentationTimeUs=$presentationTimeUs"
}
