/*
 * Turns a Media into a richer Media by fetching and parsing its adaptive manifest, with every
 * result delivered as an RxJava Single. loadManifest prefers an adaptive HLS stream and falls back
 * to DASH. Each loader returns the media unchanged when it is concatenated, has no matching
 * adaptive stream, or the fetch fails.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.exocompat.fetchDashManifest
import com.naver.prismplayer.player.exocompat.fetchHlsManifest
import com.naver.prismplayer.player.exocompat.mediaOf
import com.naver.prismplayer.utils.findStreamWithIndex
import com.naver.prismplayer.player.PrismPlayer

import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single

/**
 * If the predicate is false, deviceMetaProvider is never subscribed. A provider error also yields
 * the unchanged media.
 */
internal fun withDeviceMetaIf(
  media: Media,
  predicate: (Media) -> Boolean,
  deviceMetaProvider: Single<String>,
  targetExtraKey: String
): Single<Media> {
  return when {
    predicate(media) -> deviceMetaProvider
      .map { deviceMeta ->
        // an empty device meta leaves the media unchanged
        if (deviceMeta.isEmpty()) {
          media
        } else {
          run {
            // The device meta is stored as an extra under targetExtraKey on a rebuilt copy of the
            // media.
            media.toBuilder().addExtras(mapOf(targetExtraKey to deviceMeta))
          }.build()
        }
      }
      .onErrorReturn { media }
    else -> Single.just(media)
  }
}

fun Media.loadDashManifest(): Single<Media> {
  if (!concatenatedMedia.isNullOrEmpty()) {
    return Single.just(this)
  }

  // The position of the matched stream set goes to mediaOf as streamSetIndex along with the stream
  // itself.
  val (masterStream, index) = mediaStreamSets.findStreamWithIndex {
    it.track.isAdaptive && it.protocol == MediaStreamProtocol.DASH
  } ?: return Single.just(this)

  // onErrorReturnItem(this) below means a failed fetch or parse emits the original media instead
  // of an error.
  return fetchDashManifest(
      masterStream.uri,
      null,
      manifestResource,
      masterStream.contentProtections
  ).map { (dashManifest, rawManifest) ->
    mediaOf(
        media = this@loadDashManifest,
        dashManifest = dashManifest,
        masterStream = masterStream,
        streamSetIndex = index,
        manifest = rawManifest
    )
  }.onErrorReturnItem(this).flatMapOnMain()
}

fun MediaSource3.loadMedia(
  param: MediaLoader.Parameter = MediaLoader.Parameter.DEFAULT
): Single<Media> {
  // Delegates to the mediaLoader of the PrismPlayer instance returned by requireInstance.
  return PrismPlayer.requireInstance().mediaLoader.load(this, param)
}

fun Media.loadHlsMasterPlaylist(): Single<Media> {
  if (!concatenatedMedia.isNullOrEmpty()) {
    return Single.just(this)
  }

  val (masterStream, index) = mediaStreamSets.findStreamWithIndex {
    it.track.isAdaptive && it.protocol == MediaStreamProtocol.HLS
  } ?: return Single.just(this)

  return fetchHlsManifest(
      masterStream.uri,
      null,
      manifestResource,
      masterStream.contentProtections
  ).map { (playlist, rawPlaylist) ->
    mediaOf(
        media = this,
        playlist = playlist,
        masterStream = masterStream,
        streamSetIndex = index,
        manifest = rawPlaylist
    )
  }.onErrorReturnItem(this).flatMapOnMain()
}

fun Media.loadManifest(): Single<Media> {
  if (!concatenatedMedia.isNullOrEmpty()) {
    return Single.just(this)
  }
  var dst: Single<Media>? = null

  // This is only a presence check; loadHlsMasterPlaylist repeats the search. When both protocols
  // have adaptive streams, HLS wins.
  if (mediaStreamSets.findStreamWithIndex {
        it.track.isAdaptive && it.protocol == MediaStreamProtocol.HLS
      } != null) {
    dst = loadHlsMasterPlaylist()
  }
  if (dst == null) {
    if (mediaStreamSets.findStreamWithIndex {
          it.track.isAdaptive && it.protocol == MediaStreamProtocol.DASH
        } != null) {
      dst = loadDashManifest()
    }
  }

  // dst stays null only when neither protocol has an adaptive stream.
  return dst ?: Single.just(this)
}
