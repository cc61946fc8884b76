/*
 * Loads attachment or direct-message video for one source, returning a MediaCache hit for that
 * source when there is one. Otherwise it asks the repository for play info and parses it as a text
 * source at the current API stage. Each parsed media gets its meta rewritten with the service id
 * and name, and this source is stored under the "PlayerSource" extra, which PlayerSourceLoader
 * reads to decide on caching. The result then goes to the base loader for the final load.
 */
package co.valmetro.evlera.player.source

import co.valmetro.evlera.player.MediaCache
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.Media
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.filter
import app.player.extension.applyServiceInfo
import app.player.extension.getApiStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import io.reactivex.Single
import co.valmetro.evlera.data.repository.LivePlayRepository

class AttachmentPlayerSource(
    params: Parameters
): PlayerSource(params) {
    override fun load(
        baseLoader: MediaLoader,
        repo: LivePlayRepository,
        scope: CoroutineScope
    ): Single<Media> {
        val cacheMedia = MediaCache.findMedia(this)
        return if (cacheMedia != null) {
            Single.just(cacheMedia)
        } else {
            // When dmMedia is set, the DM request is used, and it also needs the room and message
            // ids.
            val playInfoFlow = if (params.dmMedia) {
                repo.requestDmVideoInfo(params.cVideoId, params.dmRoomId, params.dmMessageId)
            } else {
                repo.requestAttachmentVideoInfo(params.cVideoId)
            }
            // Single.fromObservable takes the one item the flow emits. A flow that emits nothing,
            // or more than one item, ends in an error.
            Single.fromObservable(
                playInfoFlow
                    .map {
                        TextSource(it.playInfo, apiStage = getApiStage()).filter { media ->
                            media.toBuilder()
                                .setMediaMeta(
                                    media.mediaMeta.applyServiceInfo(this@AttachmentPlayerSource, it.serviceId, it.serviceName)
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
                    .asObservable()
            )
                .flatMap {
                    // The filtered TextSource is not yet the final Media, so the base loader still
                    // has to load it.
                    baseLoader.load(it)
                }
        }
    }

    /**
     * Building a new AttachmentPlayerSource keeps the subtype, so copies made with other
     * parameters still load as attachments.
     */
    override fun copy(params: Parameters): PlayerSource {
        return AttachmentPlayerSource(params)
    }
}
