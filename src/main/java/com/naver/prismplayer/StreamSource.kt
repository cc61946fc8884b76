/*
 * Describes one playable stream: its URI, the track it carries, and delivery details such as
 * secure parameters, content protections, protocol and a download URI. The primary constructor
 * takes a Track. A deprecated constructor and copyWith accept the older VideoQuality and convert
 * it to a track, while videoQuality converts back. Derived properties expose the track id and the
 * audio-track and HLS checks, and isPlayable decides from the protocol whether the stream can be
 * played.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.QualityEstimator
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2

/**
 * protocol defaults to what MediaStreamProtocol.fromUri reads from uri. isAudioOnly defaults to
 * true exactly when contentProtections is null or empty, so passing one protection makes it false
 * unless it is set explicitly.
 */
class StreamSource constructor(
        val uri: Uri,
        val track: Track,
        val secureParameters: Map<String, String>? = null,
        val trackMap: Map<String, Uri>? = null,
        val uriFrom: String? = null,
        val contentProtections: List<ContentProtection>? = null,
        val isLowLatency: Boolean = false,
        val protocol: MediaStreamProtocol = MediaStreamProtocol.fromUri(uri),
        val downloadUri: Uri = Uri.EMPTY,
        val isAudioOnly: Boolean = (contentProtections == null || contentProtections.isEmpty())
) {
    /**
     * With asAudioTrack, the quality's id, bitrate and adaptive flag are copied into an
     * AudioTrack2 with sampleRate -1; otherwise the VideoQuality itself becomes the track.
     */
    @Deprecated("use track, instead of videoQuality")
    constructor(uri: Uri,
                videoQuality: VideoQuality,
                secureParameters: Map<String, String>? = null,
                trackMap: Map<String, Uri>? = null,
                uriFrom: String? = null,
                contentProtections: List<ContentProtection>? = null,
                isLowLatency: Boolean = false,
                asAudioTrack: Boolean = false,
                protocol: MediaStreamProtocol = MediaStreamProtocol.fromUri(uri),
                downloadUri: Uri = Uri.EMPTY,
                isAudioOnly: Boolean = (contentProtections == null || contentProtections.isEmpty())) : this(
            uri, if (asAudioTrack) AudioTrack2(videoQuality.id, videoQuality.bitrate, sampleRate = -1, isAdaptive = videoQuality.isAdaptive) else videoQuality, secureParameters, trackMap, uriFrom, contentProtections, isLowLatency, protocol, downloadUri, isAudioOnly)

    /**
     * Rebuilds through the deprecated constructor, so the track is recreated from videoQuality,
     * and a track that is not a VideoQuality2 arrives as VideoQuality.EMPTY. asAudioTrack defaults
     * to the current isAudioTrack, so an audio stream stays audio.
     */
    @Deprecated("use copyWith(track = Track)", ReplaceWith("copyWith(uri = uri, track = track, secureParameters = secureParameters, trackMap = trackMap, uriFrom = uriFrom, contentProtections = contentProtections, isLowLatency = isLowLatency, isAudioOnly = isAudioOnly, protocol = protocol, downloadUri = downloadUri)"))
    fun copyWith(uri: Uri = this.uri,
                videoQuality: VideoQuality = this.videoQuality,
                secureParameters: Map<String, String>? = this.secureParameters,
                trackMap: Map<String, Uri>? = this.trackMap,
                uriFrom: String? = this.uriFrom,
                contentProtections: List<ContentProtection>? = this.contentProtections,
                isLowLatency: Boolean = this.isLowLatency,
                asAudioTrack: Boolean = isAudioTrack,
                protocol: MediaStreamProtocol = this.protocol,
                downloadUri: Uri = this.downloadUri,
                isAudioOnly: Boolean = this.isAudioOnly) =
            StreamSource(uri, videoQuality, secureParameters, trackMap, uriFrom, contentProtections, isLowLatency, asAudioTrack, protocol, downloadUri, isAudioOnly)

    /**
     * Returns a new instance with any given fields replaced; the track is passed through
     * unchanged, with no conversion.
     */
    fun copyWith(uri: Uri = this.uri,
                 track: Track = this.track,
                 secureParameters: Map<String, String>? = this.secureParameters,
                 trackMap: Map<String, Uri>? = this.trackMap,
                 uriFrom: String? = this.uriFrom,
                 contentProtections: List<ContentProtection>? = this.contentProtections,
                 isLowLatency: Boolean = this.isLowLatency,
                 protocol: MediaStreamProtocol = this.protocol,
                 downloadUri: Uri = this.downloadUri,
                 isAudioOnly: Boolean = this.isAudioOnly) =
            StreamSource(uri, track, secureParameters, trackMap, uriFrom, contentProtections, isLowLatency, protocol, downloadUri, isAudioOnly)

    val trackLabel get() = track.id

    /**
     * Only VideoQuality2 tracks are converted through QualityEstimator; any other track yields
     * VideoQuality.EMPTY.
     */
    @Deprecated("use [Track] instead of this", ReplaceWith("MediaStream.track as? VideoTrack"))
    val videoQuality: VideoQuality
        get() = (track as? VideoQuality2)?.let {
            QualityEstimator.toVideoQuality(it)
        } ?: VideoQuality.EMPTY

    val isAudioTrack: Boolean
        get() = track is AudioTrack2

    val isHls: Boolean
        get() = protocol == MediaStreamProtocol.HLS

    /**
     * Progressive download streams are playable only when uriFrom is null. Unknown protocols are
     * never playable, and every other protocol always is.
     */
    fun isPlayable(): Boolean =
            when (protocol) {
                MediaStreamProtocol.PD ->
                    uriFrom == null
                MediaStreamProtocol.UNKNOWN ->
                    false
                else ->
                    true
            }
}
