package co.valmetro.evlera.player.source

import co.valmetro.evlera.player.MediaCache
import com.naver.prismplayer.Loader
import com.naver.prismplayer.Media
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.filter
import extension.applyServiceInfo
import extension.getApiStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.i
import kx.i0_2
import co.valmetro.evlera.data.repository.LivePlayRepository

class AttachmentPlayerSource(
    private val params: Parameters
): PlayerSource(params) {
    override fun load(
        baseLoader: Loader,
        repo: LivePlayRepository,
        scope: CoroutineScope
    ): i0_2<Media> {
        // A cached Media for this source is returned directly, and the repository is not queried.
        val cacheMedia = MediaCache.findMedia(this)
        return if (cacheMedia != null) {
            i0_2.r0(cacheMedia)
        } else {
            // A paused source asks only for the range from startPosition over duration. Otherwise
            // it asks for the full play info.
            val playInfoFlow = if (params.isPaused) {
                repo.getAttachmentPlayInfoInRange(params.videoId, params.startPosition, params.duration)
            } else {
                repo.getAttachmentPlayInfo(params.videoId)
            }
            i0_2.n0(
                playInfoFlow
                    .map {
                        // Each Media keeps its existing extras and gains this source under
                        // "PlayerSource", which PlayerSourceLoader needs before it will cache it.
                        TextSource(it.playInfo, apiStage = getApiStage()).filter { media ->
                            media.toBuilder()
                                .setMediaMeta(
                                    applyServiceInfo(media.mediaMeta, this@AttachmentPlayerSource, it.serviceId, it.serviceName)
                                )
                                .addExtras(
                                    media.extras.toMutableMap()
                                        .also { extras ->
                                            extras["PlayerSource"] = this@AttachmentPlayerSource
                                        }
                                )
                                .build()
                        }
                    }
                    .i()
            )
                .b0 {
                    // The built TextSource is handed to baseLoader for the actual load.
                    baseLoader.load(it)
                }
        }
    }

    /**
     * This returns the same subclass, so a copy still loads attachment play info.
     */
    override fun copyWithParameters(params: Parameters): PlayerSource {
        return AttachmentPlayerSource(params)
    }
}
