/*
 * Picks a loading path for each media source by its runtime type. Clipped and vlog sources go to
 * their own loaders, which get this loader as their base. PlayerSource instances load themselves
 * through the repository and the injected coroutine scope. Any other source falls back to the
 * parent loader. After a PlayerSource load succeeds, the result is put into MediaCache, but only
 * when its source asks for auto-play.
 */
package co.valmetro.evlera.player.loader

import co.valmetro.evlera.player.MediaCache
import co.valmetro.evlera.player.source.PlayerSource
import co.valmetro.evlera.player.source.cacheMedia
import com.naver.prismplayer.ClippedMediaSource
import com.naver.prismplayer.ClippingMediaLoader
import com.naver.prismplayer.GpopMediaLoader
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSource3
import com.navercorp.vlogviewer.VlogSource
import com.navercorp.vlogviewer.VlogSourceLoader
import kotlinx.coroutines.CoroutineScope
import io.reactivex.Single
import co.valmetro.evlera.base.android.util.Logger
import javax.inject.Inject
import co.valmetro.evlera.data.repository.LivePlayRepository

class PlayerSourceLoader @Inject constructor(
    private val logger: Logger,
    private val repo: LivePlayRepository,
    private val externalScope: CoroutineScope
) : GpopMediaLoader() {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        logger.log("load(), source: $source")
        // The branches are checked from top to bottom, so a source that matches more than one type
        // takes the first branch that fits.
        return when (source) {
            // Clipped source에 대한 처리
            is ClippedMediaSource -> ClippingMediaLoader(this).load(source, param)

            // Vlog 소스에 대한 처리
            is VlogSource -> VlogSourceLoader(this).load(source, param)

            // PlayerSource 소스에 대한 처리
            is PlayerSource -> source.load(this, repo, externalScope)
                .doOnSuccess(::cacheMedia)

            else -> super.load(source, param)
        }
    }

    private fun cacheMedia(media: Media) {
        // The source is read back from the media's "PlayerSource" extra instead of being passed
        // in. Media without that entry, or with another type stored there, is not cached.
        val playerSource = media.extras["PlayerSource"] as? PlayerSource ?: return
        if (!playerSource.autoPlay) {
            return
        }
        MediaCache.cacheMedia(playerSource, media)
    }
}
