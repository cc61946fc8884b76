package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.exocompat.ExoPlayerCompat
import com.naver.prismplayer.utils.MediaUtils
import com.naver.prismplayer.utils.flatMapOnMain
import kx.i0_2

/**
 * Adds deviceMeta to the media's extras under targetExtraKey, but only for media that predicate
 * accepts; other media pass through unchanged.
 */
private fun withDeviceMetaIf(
  media: Media,
  predicate: (Media) -> Boolean,
  deviceMetaProvider: i0_2<String>,
  targetExtraKey: String
): i0_2<Media> {
  return when {
    predicate(media) -> deviceMetaProvider
      .t0 { deviceMeta ->
        // an empty device meta leaves the media unchanged
        if (deviceMeta.isEmpty()) {
          media
        } else {
          with(Media) {
            media.buildUpon().addExtras(mapOf(targetExtraKey to deviceMeta))
          }.build()
        }
      }
      .L0 { media }
    else -> i0_2.r0(media)
  }
}

fun Media.loadDashManifest(): i0_2<Media> {
  // Concatenated media is returned as is, without fetching any manifest.
  if (!concatenatedMedia.isNullOrEmpty()) {
    return i0_2.r0(this)
  }

  val (masterStream, index) = MediaUtils.findStreamWithIndex(mediaStreamSets) {
    it.track.isPresent && it.protocol == MediaStreamProtocol.DASH
  } ?: return i0_2.r0(this)

  // The DRM type is passed only for media that is neither an ad nor live.
  return ExoPlayerCompat.fetchDashManifest(
      masterStream.uri,
      if (!isAd && !isLive) mediaMeta.drmType else null,
      manifestResource,
      masterStream.contentProtections
  ).t0 { (dashManifest, rawManifest) ->
    ExoPlayerCompat.withDashStreams(
        media = this@loadDashManifest,
        dashManifest = dashManifest,
        masterStream = masterStream,
        masterStreamIndex = index,
        rawManifest = rawManifest
    )
  }.M0(this).flatMapOnMain()
}

fun MediaSource3.loadMedia(
  param: MediaLoader.LoadParameters = MediaLoader.LoadParameters.DEFAULT
): i0_2<Media> {
  return PrismPlayer.getInstance().mediaLoader.load(this, param)
}

fun Media.loadHlsMasterPlaylist(): i0_2<Media> {
  if (!concatenatedMedia.isNullOrEmpty()) {
    return i0_2.r0(this)
  }

  val (masterStream, index) = MediaUtils.findStreamWithIndex(mediaStreamSets) {
    it.track.isPresent && it.protocol == MediaStreamProtocol.HLS
  } ?: return i0_2.r0(this)

  return ExoPlayerCompat.fetchHlsPlaylist(
      masterStream.uri,
      if (!isAd && !isLive) mediaMeta.drmType else null,
      manifestResource,
      masterStream.contentProtections
  ).t0 { (playlist, rawPlaylist) ->
    ExoPlayerCompat.withHlsStreams(
        media = this,
        playlist = playlist,
        masterStream = masterStream,
        masterStreamIndex = index,
        rawPlaylist = rawPlaylist
    )
  }.M0(this).flatMapOnMain()
}

fun Media.loadManifest(): i0_2<Media> {
  if (!concatenatedMedia.isNullOrEmpty()) {
    return i0_2.r0(this)
  }
  var dst: i0_2<Media>? = null

  if (MediaUtils.findStreamWithIndex(mediaStreamSets) {
        it.track.isPresent && it.protocol == MediaStreamProtocol.HLS
      } != null) {
    dst = loadHlsMasterPlaylist()
  }
  // HLS takes precedence: when the media has both an HLS and a DASH stream with a track, only the
  // HLS playlist is fetched.
  if (dst == null) {
    if (MediaUtils.findStreamWithIndex(mediaStreamSets) {
          it.track.isPresent && it.protocol == MediaStreamProtocol.DASH
        } != null) {
      dst = loadDashManifest()
    }
  }

  // With no HLS or DASH stream that has a track, the media is returned unchanged.
  return dst ?: i0_2.r0(this)
}
