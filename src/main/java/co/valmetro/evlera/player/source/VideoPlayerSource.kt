package co.valmetro.evlera.player.source

import app.player.extension.applyPlaybackPolicy
import app.player.extension.applyPlayableSources
import app.player.extension.applyServiceInfo
import app.player.extension.applyThumbnail
import app.player.extension.createMedia
import app.player.extension.filterQualities
import app.player.extension.getApiStage
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.hasPreview
import co.valmetro.evlera.base.model.community.post.isLive
import co.valmetro.evlera.base.model.community.post.isOnAir
import co.valmetro.evlera.base.model.community.post.isUpcoming
import co.valmetro.evlera.player.MediaCache
import co.valmetro.evlera.player.exceptions.PreviewException
import co.valmetro.evlera.player.exceptions.UpcomingException
import co.valmetro.evlera.player.toPrismPlayerException
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import co.valmetro.evlera.player.source.MediaSource
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.filter
import com.naver.prismplayer.utils.decodeBase64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.A0
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.f2
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.u
import kotlinx.coroutines.rx2.i
import kx.i0_2
import co.valmetro.evlera.data.repository.LivePlayRepository
import repository.ResumePosition

class VideoPlayerSource(
    private val params: PlayerSource.Parameters,
) : PlayerSource(params) {

    override fun load(baseLoader: MediaLoader, repo: LivePlayRepository, scope: CoroutineScope): i0_2<Media> {
        return i0_2.n0(requestPost(repo).A0 {
                copySource(this@VideoPlayerSource, it)
            }.onEach {
                verifyAccess(it)
            }.onEach {
            }.onEach {
                checkPreview(it)
            }.onEach {
            }.A0 {
                resolveMedia(it, repo)
            }.i()).b0 {
                baseLoader.load(it.source)
            }.S {
                AppGlobals.instance.logger.info("load error: $it")
            }
    }

    /**
     * This builds a new instance, so the current source's parameters are left unchanged.
     */
    override fun withParameters(params: PlayerSource.Parameters): PlayerSource {
        return VideoPlayerSource(params)
    }

    /**
     * Any failure from ensureNotCanceled is rethrown as a player exception rather than returned.
     */
    private fun verifyAccess(source: PlayerSource) {
        runCatching {
            source.post.ensureNotCanceled()
        }.onFailure {
            throw it.toPrismPlayerException()
        }
    }

    private fun copySource(source: PlayerSource, post: Post): Flow<PlayerSource> {
        // Posts without a video extension are rejected here, so later steps can read source.video
        // and its videoId.
        if (post.extension?.video == null) {
            throw IllegalArgumentException("video is null").toPrismPlayerException()
        }
        // isLive is taken from the fetched post rather than the incoming parameters, and
        // resolveMedia branches on this copied value.
        return flowOf(source.copyParams { copy(post = post, isLive = post.isLive) })
    }

    private fun checkPreview(source: PlayerSource) {
        runCatching {
            if (!source.isAd) return

            val post = source.post
            // A PreviewException requires all three at once: live, upcoming, and having a preview.
            if (post.isLive && post.isUpcoming && post.hasPreview) {
                throw PreviewException(post)
            }
        }.onFailure {
            throw it.toPrismPlayerException()
        }
    }

    private fun resolveMedia(source: PlayerSource, repo: LivePlayRepository): Flow<MediaData> {
        val media = MediaCache.findMedia(source)
        // A cached media for this source is reused before any network call. Otherwise, non-live
        // posts load VOD info and on-air live posts load live info. A live post that is not on air
        // gets media built from the post alone, typed as upcoming.
        return if (media == null) {
            if (!source.isLive) {
                loadVod(source, repo)
            } else if (source.post.isOnAir) {
                loadLive(source, repo)
            } else {
                flowOf(MediaData(MediaDataType.TYPE_UPCOMING_MEDIA, source.createMedia()))
            }
        } else {
            flowOf(MediaData(MediaDataType.TYPE_CACHED_MEDIA, media))
        }
    }

    private fun loadLive(source: PlayerSource, repo: LivePlayRepository): Flow<MediaData> {
        val livePlayInfo = repo.getLivePlayInfo(source.video.videoId).u {
            throw it.toPrismPlayerException()
        }
        return livePlayInfo.map {
            source to it.playback
        }.map { (playerSource, playInfo) ->
            createLiveSource(playerSource, playInfo)
        }.map {
            MediaData(MediaDataType.TYPE_LIVE_MEDIA, it)
        }
    }

    private fun loadVod(source: PlayerSource, repo: LivePlayRepository): Flow<MediaData> {
        val vodPlayInfo = repo.getVodPlayInfo(source.video.videoId).onEach {
            checkPlayInfo(source.post, it.playback)
        }
        return vodPlayInfo.map {
            source to it.playback
        }.f2(repo.getResumePosition(source.video.videoId)) { (playerSource, playInfo), resume ->
            Triple(playerSource, playInfo, resume)
        }.map {
            createVodSource(it.first, it.second, it.third)
        }.u {
            throw UpcomingException(source.post, it)
        }.map {
            MediaData(MediaDataType.TYPE_VOD_MEDIA, it)
        }
    }

    private fun checkPlayInfo(post: Post, playInfo: String) {
        // Decoded play info is logged line by line only when the player config is enabled and the
        // post is not live.
        if (AppGlobals.instance.playerConfig.isEnabled && !post.isLive) {
            decodeBase64(playInfo).lines().forEach { AppGlobals.instance.logger.info(it) }
        }

        // An empty playback string is reported as an UpcomingException. The config-gated logging
        // above still runs first.
        if (playInfo.isEmpty()) {
            throw UpcomingException(post, Throwable("checkPlayInfo playInfo.playback is empty"))
        }
    }

    private fun createLiveSource(source: PlayerSource, livePlayInfo: String): MediaSource {
        return TextSource(text = livePlayInfo, apiStage = getApiStage()).filter { dynamicInfo ->
            dynamicInfo.toBuilder().setMediaStreamSets(filterQualities(dynamicInfo.mediaStreamSets, qualities))
                .setMediaResource(applyThumbnail(dynamicInfo.mediaResource, source))
                .setMediaMeta(dynamicInfo.mediaMeta.applyServiceInfo(source))
                .setMediaDimension(dynamicInfo.mediaDimension.applyPlaybackPolicy(source, dynamicInfo.isMultiTrack))
                .setMultiTrackSet(applyPlayableSources(dynamicInfo, source))
                .addExtras(dynamicInfo.extras.toMutableMap().apply {
                    // The source and the raw live play info are added to the extras already
                    // present in dynamicInfo.
                    put("PlayerSource", source)
                    put("LivePlayInfo", livePlayInfo)
                }).build()
        }
    }

    private fun createVodSource(
        source: PlayerSource,
        playInfo: String,
        resume: ResumePosition
    ): MediaSource {
        return TextSource(text = playInfo, apiStage = getApiStage()).filter { dynamicInfo ->
            dynamicInfo.toBuilder().setMediaMeta(dynamicInfo.mediaMeta.applyServiceInfo(source))
                .setMediaDimension(dynamicInfo.mediaDimension.applyPlaybackPolicy(source)).addExtras(
                dynamicInfo.extras.toMutableMap()
                    .apply {
                        put("PlayerSource", source)
                        put("VodPlayInfo", playInfo)
                        // A caller-supplied position greater than zero wins over the saved resume
                        // point. If neither is usable, no InitialPosition extra is set.
                        if (source.position > 0) {
                            put("InitialPosition", source.position)
                        } else if (resume.hasPosition) {
                            put("InitialPosition", resume.position)
                        }
                    }).build()
        }
    }

    private fun requestPost(repo: LivePlayRepository): Flow<Post> {
        AppGlobals.instance.logger.info("requestPost: verify: ${params.isAd}")
        // With isAd set, the post is fetched again by videoId. Otherwise the post already held in
        // params is emitted as is.
        return if (params.isAd) {
            repo.getPost(params.videoId)
        } else {
            flowOf(params.post)
        }
    }
}
