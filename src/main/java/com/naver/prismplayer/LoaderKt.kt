package com.naver.prismplayer

import com.naver.prismplayer.player.exocompat.fetchDashManifest
import com.naver.prismplayer.utils.findStreamWithIndex
import com.naver.prismplayer.player.PrismPlayer

import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single

/**
 * Adds deviceMeta to the media's extras under targetExtraKey, but only for media that predicate
 * accepts; other media pass through unchanged.
 */
private fun withDeviceMetaIf(
  media: Media,
  predicate: (Media) -> Boolean,
  deviceMetaProvider: Single<String>,
  targetExtraKey: String
): Single<Media> {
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
    else -> Single.just(media)
  }
}

fun Media.loadDashManifest(): Single<Media> {
  // Concatenated media is returned as is, without fetching any manifest.
  if (!concatenatedMedia.isNullOrEmpty()) {
    return Single.just(this)
  }

  val (masterStream, index) = findStreamWithIndex(mediaStreamSets) {
    it.track.isPresent && it.protocol == MediaStreamProtocol.DASH
  } ?: return Single.just(this)

  // The DRM type is passed only for media that is neither an ad nor live.
  return fetchDashManifest(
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
  param: MediaLoader.Parameter = MediaLoader.Parameter.DEFAULT
): Single<Media> {
  return PrismPlayer.requireInstance().mediaLoader.load(this, param)
}

fun Media.loadHlsMasterPlaylist(): Single<Media> {
  if (!concatenatedMedia.isNullOrEmpty()) {
    return Single.just(this)
  }

  val (masterStream, index) = findStreamWithIndex(mediaStreamSets) {
    it.track.isPresent && it.protocol == MediaStreamProtocol.HLS
  } ?: return Single.just(this)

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

fun Media.loadManifest(): Single<Media> {
  if (!concatenatedMedia.isNullOrEmpty()) {
    return Single.just(this)
  }
  var dst: Single<Media>? = null

  if (findStreamWithIndex(mediaStreamSets) {
        it.track.isPresent && it.protocol == MediaStreamProtocol.HLS
      } != null) {
    dst = loadHlsMasterPlaylist()
  }
  // HLS takes precedence: when the media has both an HLS and a DASH stream with a track, only the
  // HLS playlist is fetched.
  if (dst == null) {
    if (findStreamWithIndex(mediaStreamSets) {
          it.track.isPresent && it.protocol == MediaStreamProtocol.DASH
        } != null) {
      dst = loadDashManifest()
    }
  }

  // With no HLS or DASH stream that has a track, the media is returned unchanged.
  return dst ?: Single.just(this)
}
