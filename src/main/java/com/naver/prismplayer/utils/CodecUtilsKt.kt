/*
 * Thin wrappers over Media3 codec helpers: a check for whether a decoder exists, plus splitting
 * and counting of codec strings.
 */
package com.naver.prismplayer.utils

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.common.util.Util
import com.naver.prismplayer.player.exocompat.exoTrackTypeOf

@JvmOverloads
fun isDecoderSupported(
    mimeType: String,
    supportSecureDecoders: Boolean = false,
    supportTunnelingDecoders: Boolean = false
) =
    MediaCodecUtil.getDecoderInfo(mimeType, supportSecureDecoders, supportTunnelingDecoders) != null

internal fun String?.codecs2(): Array<String> = Util.splitCodecs(this)

/**
 * Returns the count from Util.getCodecCountOfType for the track type mapped by exoTrackTypeOf, not
 * a position.
 */
internal fun findCodecIndex(codecs: String?, type: Int): Int =
    Util.getCodecCountOfType(
        codecs,
        exoTrackTypeOf(type),
    )


const val DOLBY_VISION_HEVC_PREFIX = "dvh"
