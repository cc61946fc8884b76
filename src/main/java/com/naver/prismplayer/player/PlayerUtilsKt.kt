/*
 * Converts ad-player loudness info into AudioNormalizeParams and fetches an ad player stored on a
 * Player. It also checks whether Media3's HLS classes can be loaded.
 */
package com.naver.prismplayer.player

import android.util.Base64
import videoad.VideoAdPlayer
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.utils.toLowerCaseUs

/**
 * Returns null only when mode is null; every other input produces params, even when the metadata
 * cannot be decoded.
 */
fun toAudioNormalizeParams(params: VideoAdPlayer.NormalizeInfo): AudioNormalizeParams? {
    val mode = params.mode ?: return null
    // A value of "base64", in any letter case, selects the standard alphabet; anything else, null
    // included, selects URL-safe. A decode failure is logged and leaves metadata null instead of
    // throwing.
    val metadataBytes = params.metadata?.let {
        runCatching {
            if (params.encoding.equals("base64", ignoreCase = true)) {
                Base64.decode(it, Base64.DEFAULT)
            } else {
                Base64.decode(it, Base64.URL_SAFE)
            }
        }.onFailure { error ->
            Logger.warn("Loudness", "Loudness Metadata Error", error)
        }.getOrNull()
    }
    // For example, mode "GAudio" with undecodable metadata maps to CLIENT, and an unknown mode
    // maps to NONE. Loudness defaults to -16.
    return AudioNormalizeParams(
        normalizeMode = when (mode.toLowerCaseUs()) {
            "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
            "gaudio" -> if (metadataBytes != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
            else -> AudioNormalizeParams.Mode.NONE
        },
        targetLoudness = params.targetLoudness ?: -16f,
        metadata = metadataBytes
    )
}

/**
 * Null when the extra is absent or is not an AdPlayer.
 */
fun Player.findAdPlayer(): AdPlayer? {
    return getExtra("FIND_AD_PLAYER") as? AdPlayer
}

/**
 * True when the engine has no HLS support: Media3's HLS module is absent.
 */
internal fun isCantHls(): Boolean =
    runCatching { Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource") }.isFailure
