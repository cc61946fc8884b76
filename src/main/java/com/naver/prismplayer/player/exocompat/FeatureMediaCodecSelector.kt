/*
 * Looks up decoders through the default MediaCodecSelector and, when the feature set lacks the
 * hardware-decoder feature for the track's type, drops the first-ranked decoder so the next one is
 * used. A list of zero or one decoder is returned unchanged, so a type is never left without a
 * decoder.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.common.MimeTypes
import com.naver.prismplayer.Feature
import com.naver.prismplayer.logger.Logger

/**
 * 기능 설정과 함께 사용하는 MediaCodecSelector
 */
class FeatureMediaCodecSelector(
    val features: Set<Feature>
) : MediaCodecSelector {

    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): MutableList<MediaCodecInfo> {
        val isVideo = MimeTypes.isVideo(mimeType)
        val isAudio = MimeTypes.isAudio(mimeType)
        // toMutableList makes a separate list, so the removal below does not touch the list
        // returned by the default selector.
        val decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(
            mimeType,
            requiresSecureDecoder,
            requiresTunnelingDecoder
        ).toMutableList()

        // Example: for a video MIME type with VIDEO_HW_DECODER absent and decoders [A, B], A is
        // removed and [B] returned; with only [A], nothing is removed.
        if (((isVideo && Feature.VIDEO_HW_DECODER !in features) ||
                (isAudio && Feature.AUDIO_HW_DECODER !in features)) &&
            decoders.size > 1
        ) {
            Logger.error("OxePlayer", "Ignore primary decoder: `${decoders[0].name}`")
            decoders.removeAt(0)
        }

        return decoders
    }

}
