/*
 * Turns a PlayerSource's play-info text into player Media. load tries four paths in order:
 * preview, VOD, live and pre-live. Each of the first three wraps the play info in a TextSource.
 * That TextSource's filter rewrites the parsed Media with service info, playback policy and extras
 * before the base loader loads it. The play-info text is taken from params.extra, and
 * params.isLive decides which entry is read.
 */
package co.valmetro.tv.evlera.ui.playback.prismplayer

import app.player.extension.applyPlayableSources
import app.player.extension.applyPlaybackPolicy
import app.player.extension.applyServiceInfo
import app.player.extension.applyThumbnail
import app.player.extension.createMedia
import app.player.extension.filterQualities
import app.player.extension.getApiStage
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.community.post.isOnAir
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.filter
import kotlinx.coroutines.CoroutineScope
import io.reactivex.Single
import co.valmetro.evlera.data.repository.LivePlayRepository
class WTvVideoPlayerSource(
    params: PlayerSource.Parameters,
) : PlayerSource(params) {
    /**
     * Keeps the subclass type when the source is copied with new parameters.
     */
    override fun copy(params: Parameters): PlayerSource = WTvVideoPlayerSource(params)

    /**
     * LOAD MEDIA WITH LOADER
     */
    override fun load(baseLoader: MediaLoader, repo: LivePlayRepository, scope: CoroutineScope): Single<Media> {
        // This runs before branching, so a missing play-info entry throws even on the pre-live
        // path.
        val playInfo = getPlayInfo()
        // Branch order matters. A preview source takes the preview path even when the post is
        // live. A live post that is not on air, or is on air with empty play info, falls through
        // to pre-live, which returns a bare createMedia() without calling the loader.
        return when {
            // 1.DRM
            this.preview -> baseLoader.load(createPreviewSource(this, playInfo))
            // 2.VOD
            !post.isLive -> baseLoader.load(createVodSource(this, playInfo))
            // 3.LIVE
            post.isOnAir && playInfo.isNotEmpty() -> baseLoader.load(createLiveSource(this, playInfo))
            // 4.PRELIVE
            else -> Single.just(createMedia())
        }
    }

    /**
     * PREVIEW SOURCE
     */
    private fun createPreviewSource(source: PlayerSource, playInfo: String) =
            TextSource(text = playInfo, apiStage = getApiStage())
                .filter { media ->
                    media.toBuilder()
                        .setMediaMeta(media.mediaMeta.applyServiceInfo(this@WTvVideoPlayerSource))
                        .addExtras(
                            media.extras.toMutableMap().apply {
                                // Extras are copied into a new map, so keys already on the parsed
                                // Media survive, while an existing PlayerSource key is replaced.
                                this["PlayerSource"] = source
                            }
                        )
                        .build()
                }

    /**
     * Unlike the VOD path, live also filters stream qualities to qualityList and applies the
     * thumbnail. It also tells the playback policy whether the media is multi-track and sets the
     * playable multi-track sources.
     */
    private fun createLiveSource(source: PlayerSource, livePlayInfo: String) =
            TextSource(text = livePlayInfo, apiStage = getApiStage())
                .filter { media ->
                    val builder = media.toBuilder()
                        .setMediaStreamSets(media.mediaStreamSets.filterQualities(qualityList))
                        .setMediaResource(media.mediaResource.applyThumbnail(source))
                        .setMediaMeta(media.mediaMeta.applyServiceInfo(source))
                        .setMediaDimension(media.mediaDimension.applyPlaybackPolicy(source, media.isMultiTrack()))
                        .setMultiTrackSet(media.applyPlayableSources(source))
                    builder
                        .addExtras(
                            media.extras.toMutableMap().apply {
                                this["PlayerSource"] = source
                                this["LivePlayInfo"] = livePlayInfo
                            }
                        )
                        .build()
                }

    private fun createVodSource(source: PlayerSource, playInfo: String) =
            TextSource(text = playInfo, apiStage = getApiStage())
                .filter { media ->
                    val builder = media.toBuilder()
                        .setMediaMeta(media.mediaMeta.applyServiceInfo(source))
                        .setMediaDimension(media.mediaDimension.applyPlaybackPolicy(source))
                    builder
                        .addExtras(
                            media.extras.toMutableMap().apply {
                                this["PlayerSource"] = source
                                this["VodPlayInfo"] = playInfo
                                this["InitialPosition"] = source.position
                            }
                        )
                        .build()
                }

    /**
     * A live source reads the livePlayInfo entry, and any other source reads vodPlayInfo.
     */
    private fun getPlayInfo(): String = if (params.isLive) getLivePlayInfo() else getVodPlayInfo()

    /**
     * The cast throws if the entry is absent or is not a String.
     */
    private fun getVodPlayInfo() = params.extra["vodPlayInfo"] as String

    private fun getLivePlayInfo() = params.extra["livePlayInfo"] as String
}
