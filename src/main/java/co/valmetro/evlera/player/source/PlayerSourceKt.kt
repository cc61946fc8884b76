/*
 * Reads and writes cached media only when the source's cache flags allow it, using a key built
 * from the post.
 */
package co.valmetro.evlera.player.source

import co.valmetro.evlera.player.MediaCache
import co.valmetro.evlera.player.buildPlayInfoCacheUrl
import com.naver.prismplayer.Media
import com.naver.prismplayer.utils.emptyToNull

fun MediaCache.findMedia(source: PlayerSource): Media? = when {
  source.readFromPlayInfoCache -> getMedia(source)
  else -> null
}

fun MediaCache.cacheMedia(source: PlayerSource, media: Media) {
  when {
    // The key depends on the post, the preview flag and cVideoId. An empty key becomes null, so
    // nothing is stored.
    source.writeToPlayInfoCache -> source.post.buildPlayInfoCacheUrl(source.preview, source.cVideoId).emptyToNull()
    else -> null // skip cache
  }?.let { key ->
    putMedia(key, media)
  }
}
