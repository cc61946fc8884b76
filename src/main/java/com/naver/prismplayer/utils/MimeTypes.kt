/*
 * Holds MIME type constants and derives a MIME type from a URL or a codec string.
 * getMimeTypeFromUrl uses getFileName to cut the fragment, query and directory from the URL. It
 * then tries the extension table, the Smooth Streaming URL pattern and Android's MimeTypeMap in
 * turn, ending at application/octet-stream. The primary-type and subtype helpers share one split
 * of the MIME string, and the audio, video, text and codec helpers delegate to media3's MimeTypes.
 */
package com.naver.prismplayer.utils

import android.webkit.MimeTypeMap
import java.util.Locale
import java.util.TreeMap

/**
 * Common MIME type constants and utility methods.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused", "ConstantConditionIf")
object MimeTypes {

    const val AUDIO_MPEG = "audio/mpeg"
    const val AUDIO_MPEG_L1 = "audio/mpeg-L1"
    const val AUDIO_MPEG_L2 = "audio/mpeg-L2"
    const val AUDIO_RAW = "audio/raw"
    const val AUDIO_G711_ALAW = "audio/g711-alaw"
    const val AUDIO_G711_MLAW = "audio/g711-mlaw"
    const val AUDIO_AC3 = "audio/ac3"
    const val AUDIO_E_AC3 = "audio/eac3"
    const val AUDIO_AFTER_E_AC3 = ""
    const val AUDIO_AC4 = "audio/ac4"
    const val AUDIO_TRUEHD = "audio/true-hd"
    const val AUDIO_AFTER_TRUEHD = ""
    const val AUDIO_BETWEEN_TRUEHD_AND_VORBIS = ""
    const val AUDIO_BEFORE_VORBIS = ""
    const val AUDIO_VORBIS = "audio/vorbis"
    const val AUDIO_OPUS = "audio/opus"
    const val AUDIO_3GPP = "audio/3gpp"
    const val AUDIO_AFTER_3GPP = ""
    const val AUDIO_FLAC = "audio/flac"
    const val AUDIO_ALAC = "audio/alac"
    const val AUDIO_AAC = "audio/mp4a-latm"
    const val AUDIO_AFTER_AAC = ""
    const val AUDIO_MP4 = "audio/mp4"
    const val AUDIO_GSM = "audio/gsm"
    const val AUDIO_MP2T = "audio/mp2t"
    const val AUDIO_UNKNOWN = "audio/x-unknown"
    const val TYPE_AFTER_AUDIO_UNKNOWN = ""
    const val TYPE_BEFORE_APPLICATION_MP4 = ""

    const val APPLICATION_OCTET_STREAM = "application/octet-stream"
    const val APPLICATION_MP4 = "application/mp4"
    const val APPLICATION_WEBM = "application/webm"
    const val APPLICATION_MPD = "application/dash+xml"
    const val APPLICATION_M3U8 = "application/x-mpegURL"
    const val APPLICATION_M3U8_APPLE = "application/vnd.apple.mpegurl"
    const val APPLICATION_SMOOTH_STREAMING = "application/vnd.ms-sstr+xml"
    const val APPLICATION_SUBRIP = "application/x-subrip"
    const val APPLICATION_TX3G = "application/x-quicktime-tx3g"
    const val APPLICATION_CEA608 = "application/cea-608"
    const val APPLICATION_MP4_CEA608 = "application/x-mp4-cea-608"
    const val APPLICATION_CEA708 = "application/cea-708"
    const val APPLICATION_MP4_VTT = "application/x-mp4-vtt"
    const val APPLICATION_TTML = "application/ttml+xml"
    const val APPLICATION_RAWCC = "application/x-rawcc"
    const val APPLICATION_VOBSUB = "application/vobsub"
    const val APPLICATION_PGS = "application/pgs"
    const val APPLICATION_SCTE35 = "application/x-scte35"
    const val APPLICATION_CAMERA_MOTION = "application/x-camera-motion"
    const val APPLICATION_EMSG = "application/x-emsg"
    const val APPLICATION_DVBSUBS = "application/dvbsubs"
    const val APPLICATION_EXIF = "application/x-exif"
    const val APPLICATION_ICY = "application/x-icy"
    const val APPLICATION_ZIP = "application/zip"
    const val APPLICATION_ID3 = "application/id3"

    const val VIDEO_MP4 = "video/mp4"
    const val VIDEO_AFTER_MP4 = ""
    const val VIDEO_MP4V = "video/mp4v-es"
    const val VIDEO_H264 = "video/avc"
    const val VIDEO_H265 = "video/hevc"
    const val VIDEO_AFTER_H265 = ""
    const val VIDEO_BEFORE_AV1 = ""
    const val VIDEO_AV1 = "video/av01"
    const val VIDEO_MPEG = "video/mpeg"
    const val VIDEO_MPEG2 = "video/mpeg2"
    const val VIDEO_VC1 = "video/wvc1"
    const val VIDEO_DIVX = "video/divx"
    const val VIDEO_DOLBY_VISION = "video/dolby-vision"
    const val VIDEO_AVI = "video/x-msvideo"
    const val VIDEO_3GPP = "video/3gpp"
    const val VIDEO_MP2T = "video/mp2t"
    const val VIDEO_UNKNOWN = "video/x-unknown"

    /**
     * These are lowercase so they can be compared with the lowercased result of getPrimaryType.
     */
    const val BASE_TYPE_VIDEO = "video"
    const val BASE_TYPE_AUDIO = "audio"
    const val BASE_TYPE_TEXT = "text"
    const val BASE_TYPE_IMAGE = "image"
    const val BASE_TYPE_APPLICATION = "application"

    private val FILE_NAME_REGEX = Regex("")
    /**
     * Matched against the whole URL: any prefix, then ".ism" or ".isml", optionally followed by
     * "/manifest" and a parenthesized suffix, as in ".../video.ism/manifest(format=mpd-time-csf)".
     * Matching is case-sensitive.
     */
    private val SMOOTH_STREAMING_REGEX = Regex(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")

    /**
     * Built on first use. The TreeMap compares keys ignoring case, so "HEVC" finds the "hevc"
     * entry, and a later put with an equal key replaces the earlier value.
     */
    private val EXT_MAP by lazy {
        TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
            put("bin", APPLICATION_OCTET_STREAM)
            put("", APPLICATION_M3U8)
            put("", APPLICATION_M3U8)
            put("", APPLICATION_MPD)
            put("", VIDEO_MP4)
            put("", "")
            put("", APPLICATION_SUBRIP)
            put("sub", APPLICATION_DVBSUBS)
            put("", "")
            put("", VIDEO_3GPP)
            put("", VIDEO_H264)
            put("", VIDEO_H265)
            put("hevc", VIDEO_H265)
            put("mpeg", VIDEO_MPEG)
            put("avi", VIDEO_AVI)
            put("", AUDIO_AAC)
            put("", AUDIO_MP4)
            put("", "")
            put("", "")
            put("mpga", AUDIO_MPEG)
            put("weba", "")
            put("zip", APPLICATION_ZIP)
            put("", VIDEO_MP2T)
        }
    }

    /**
     * Divide a MIME type to primary and sub type.
     */
    private fun splitMimeType(mimeType: String?) =
        mimeType?.split('/', limit = 3)
            ?.takeIf { it.size == 2 }
            ?.let { it[0].lowercase(Locale.US) to it[1].lowercase(Locale.US) }

    /**
     * Get MIME subtype from MIME type.
     */
    fun getSubtype(mimeType: String?) = splitMimeType(mimeType)?.second

    /**
     * Both type helpers get null unless the MIME string splits into exactly two parts at '/'. The
     * parts are lowercased with Locale.US, so "Video/MP4" gives "video".
     */
    fun getPrimaryType(mimeType: String?) = splitMimeType(mimeType)?.first

    /**
     * Return the file extension from URI.
     */
    fun getFileExtension(url: String) = getFileName(url)
            ?.let { name -> name.lastIndexOf('.').takeIf { it >= 0 }?.let { name.substring(it + 1) } }

    /**
     * Returns the last path segment of the URL, or null for an empty URL, an empty segment, or one
     * that fails FILE_NAME_REGEX.
     */
    fun getFileName(url: String): String? {
        if (url.isEmpty()) {
            return null
        }
        var result = url
        // The fragment is cut before the query, so "a/b.mp4?x=1#t" becomes "a/b.mp4". A '#' or '?'
        // at index 0 is kept, because only positive indexes cut.
        result.lastIndexOf('#')
                .takeIf { idx -> idx > 0 }
                ?.let { result = result.substring(0, it) }
        result.lastIndexOf('?')
                .takeIf { idx -> idx > 0 }
                ?.let { result = result.substring(0, it) }
        // A URL ending in '/' leaves an empty name here, and the check below turns that into null.
        result.lastIndexOf('/')
                .takeIf { idx -> idx >= 0 }
                ?.let { result = result.substring(it + 1) }
        return result.takeIf { it.isNotEmpty() && it.matches(FILE_NAME_REGEX) }
    }

    fun getMimeTypeFromUrl(url: String): String {
        // Without a file name there is no extension to use, so octet-stream is returned without
        // trying the pattern.
        val fileName = getFileName(url) ?: return APPLICATION_OCTET_STREAM
        // This is the text after the last dot. "clip." gives an empty extension and "manifest"
        // gives none, and both go on to the pattern check.
        val extension = fileName.lastIndexOf('.').let { if (it >= 0) fileName.substring(it + 1) else null }
        if (extension.isNullOrEmpty()) {
            return when {
                url.matches(SMOOTH_STREAMING_REGEX) -> APPLICATION_SMOOTH_STREAMING
                else -> APPLICATION_OCTET_STREAM
            }
        }

        // Lookup order is the extension table, then the Smooth Streaming pattern, then
        // MimeTypeMap. A null result or any exception from MimeTypeMap becomes octet-stream.
        return EXT_MAP[extension] ?: when {
            url.matches(SMOOTH_STREAMING_REGEX) -> APPLICATION_SMOOTH_STREAMING
            else -> kotlin.runCatching { MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: APPLICATION_OCTET_STREAM }
                    .getOrNull() ?: APPLICATION_OCTET_STREAM
        }
    }

    /**
     * Returns whether the top-level type of `mimeType` is application.
     */
    fun isApplication(mimeType: String) =
            mimeType.let { getPrimaryType(it) == BASE_TYPE_APPLICATION }

    // Track types: 1 audio, 2 video, 3 text.
    fun isAudio(mimeType: String) = androidx.media3.common.MimeTypes.getTrackType(mimeType) == 1

    fun isText(mimeType: String) = androidx.media3.common.MimeTypes.getTrackType(mimeType) == 3

    fun isVideo(mimeType: String) = androidx.media3.common.MimeTypes.getTrackType(mimeType) == 2

    /**
     * media3 maps a codec string such as "avc1.64001F" to its media MIME type, here "video/avc",
     * or returns null when the codec is unknown.
     */
    fun getMediaMimeType(codecMimeType: String?): String? = androidx.media3.common.MimeTypes.getMediaMimeType(codecMimeType)

    /**
     * Only video codecs in a comma-separated codecs string count; media3 returns the MIME type of
     * the first one, or null.
     */
    fun getCodecMimeType(codecs: String?) = androidx.media3.common.MimeTypes.getVideoMediaMimeType(codecs)
}
