/*
 * Turns a post-based player request into a Media that can be played. The post is either fetched or
 * taken from the parameters, then copied into a new source and checked for cancellation and
 * preview state. It is then resolved in one of four ways: from the cache, from a live play-info
 * request, from a VOD play-info request zipped with the watched position, or as an upcoming
 * placeholder. Live and VOD play info arrive as text, which TextSource parses; a filter then
 * rewrites the parsed info and adds extras. Any MediaSource3 that results goes to the base loader,
 * while a Media already built is returned as is.
 */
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
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.filter
import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.rx2.asObservable
import io.reactivex.Single
import co.valmetro.evlera.data.repository.LivePlayRepository
import repository.ResumePosition

class VideoPlayerSource(
    params: PlayerSource.Parameters,
) : PlayerSource(params) {

    /**
     * The Flow is bridged through asObservable into Single.fromObservable, which fails when the
     * chain emits no item or more than one, so each stage must produce a single value.
     */
    override fun load(baseLoader: MediaLoader, repo: LivePlayRepository, scope: CoroutineScope): Single<Media> {
        return Single.fromObservable(requestPost(repo).flatMapConcat {
                copySource(this@VideoPlayerSource, it)
            }.onEach {
                verifyAccess(it)
            }.onEach {
            }.onEach {
                checkPreview(it)
            }.onEach {
            }.flatMapConcat {
                resolveMedia(it, repo)
            }.asObservable()).flatMap {
                // Data that is already a Media is emitted directly; anything else is cast to
                // MediaSource3 and resolved by baseLoader, so a data object of another type fails
                // the cast.
                if (it.data is Media) Single.just(it.data as Media) else baseLoader.load(it.data as MediaSource3)
            }.doOnError {
                AppGlobals.instance.logger.info("load error: $it")
            }
    }

    /**
     * Builds a fresh VideoPlayerSource from the given params, so the copy loads through this same
     * pipeline.
     */
    override fun copy(params: PlayerSource.Parameters): PlayerSource {
        return VideoPlayerSource(params)
    }

    /**
     * Any failure from ensureNotCanceled is rethrown through toPrismPlayerException, so callers
     * see the player's exception type.
     */
    private fun verifyAccess(source: PlayerSource) {
        runCatching {
            source.post.ensureNotCanceled()
        }.onFailure {
            throw it.toPrismPlayerException()
        }
    }

    /**
     * A post with no video extension fails here, before any copy. The copy also recomputes isLive
     * from the post, so later branches rely on the fetched post rather than the old parameters.
     */
    private fun copySource(source: PlayerSource, post: Post): Flow<PlayerSource> {
        if (post.extension?.video == null) {
            throw IllegalArgumentException("video is null").toPrismPlayerException()
        }
        return flowOf(source.update { copy(post = post, isLive = post.isLive) })
    }

    private fun checkPreview(source: PlayerSource) {
        runCatching {
            // runCatching is inline, so this return leaves checkPreview itself, skipping the
            // preview check when verification is off.
            if (!source.shouldVerify) return

            val post = source.post
            // Only a live post that is still upcoming and has a preview is rejected; the
            // PreviewException is then converted by the onFailure handler below.
            if (post.isLive && post.isUpcoming && post.hasPreview()) {
                throw PreviewException(post)
            }
        }.onFailure {
            throw it.toPrismPlayerException()
        }
    }

    /**
     * A cache hit wins over any request. Otherwise, a non-live source loads as VOD and a live
     * source that is on air loads live. A live source that is not on air gets a locally created
     * upcoming Media.
     */
    private fun resolveMedia(source: PlayerSource, repo: LivePlayRepository): Flow<MediaData2> {
        val media = MediaCache.findMedia(source)
        return if (media == null) {
            if (!source.isLive) {
                loadVod(source, repo)
            } else if (source.post.isOnAir) {
                loadLive(source, repo)
            } else {
                flowOf(MediaData2(MediaDataType.TYPE_UPCOMING_MEDIA, source.createMedia()))
            }
        } else {
            flowOf(MediaData2(MediaDataType.TYPE_CACHED_MEDIA, media))
        }
    }

    private fun loadLive(source: PlayerSource, repo: LivePlayRepository): Flow<MediaData2> {
        // This catch converts only the errors of the live play-info request; failures while
        // building the source pass through unchanged.
        val livePlayInfo = repo.requestLivePlayInfo(source.video.videoId).catch {
            throw it.toPrismPlayerException()
        }
        return livePlayInfo.map {
            source to it.lipPlayback
        }.map { (playerSource, playInfo) ->
            createLiveSource(playerSource, playInfo)
        }.map {
            MediaData2(MediaDataType.TYPE_SOURCE, it)
        }
    }

    private fun loadVod(source: PlayerSource, repo: LivePlayRepository): Flow<MediaData2> {
        val vodPlayInfo = repo.requestPlayInfo(source.video.videoId).onEach {
            checkPlayInfo(source.post, it.playback)
        }
        return vodPlayInfo.map {
            // zip pairs the nth play-info emission with the nth watched-video position and stops
            // when either flow ends, so an empty watched-video flow leaves the chain with no item.
            source to it.playback
        }.zip(repo.observeWatchedVideo(source.video.videoId).map { ResumePosition(it.position) }) { (playerSource, playInfo), resume ->
            Triple(playerSource, playInfo, resume)
        }.map {
            createVodSource(it.first, it.second, it.third)
        }.catch {
            throw UpcomingException(source.post, it)
        }.map {
            MediaData2(MediaDataType.TYPE_SOURCE, it)
        }
    }

    private fun checkPlayInfo(post: Post, playInfo: String) {
        // With the dev override on, non-live play info is Base64-decoded and logged line by line
        // before it is validated.
        if (AppGlobals.config.isDevOverride && !post.isLive) {
            String(Base64.decode(playInfo, Base64.DEFAULT)).lines().forEach { AppGlobals.instance.logger.info(it) }
        }

        if (playInfo.isEmpty()) {
            throw UpcomingException(post, Throwable("checkPlayInfo playInfo.playback is empty"))
        }
    }

    private fun createLiveSource(source: PlayerSource, livePlayInfo: String): MediaSource3 {
        // The parsed info is narrowed to qualityList and then decorated with the thumbnail,
        // service info, playback policy (told whether the stream is multi-track) and playable
        // sources. The extras map is copied before the source and the raw text are added.
        return TextSource(text = livePlayInfo, apiStage = getApiStage()).filter { dynamicInfo ->
            dynamicInfo.toBuilder().setMediaStreamSets(dynamicInfo.mediaStreamSets.filterQualities(qualityList))
                .setMediaResource(dynamicInfo.mediaResource.applyThumbnail(source))
                .setMediaMeta(dynamicInfo.mediaMeta.applyServiceInfo(source))
                .setMediaDimension(dynamicInfo.mediaDimension.applyPlaybackPolicy(source, dynamicInfo.isMultiTrack()))
                .setMultiTrackSet(dynamicInfo.applyPlayableSources(source))
                .addExtras(dynamicInfo.extras.toMutableMap().apply {
                    put("PlayerSource", source)
                    put("LivePlayInfo", livePlayInfo)
                }).build()
        }
    }

    private fun createVodSource(
        source: PlayerSource,
        playInfo: String,
        resume: ResumePosition
    ): MediaSource3 {
        // Unlike the live path, VOD keeps the parsed stream sets, thumbnail and multi-track set as
        // they are, rewriting only the meta and dimension.
        return TextSource(text = playInfo, apiStage = getApiStage()).filter { dynamicInfo ->
            dynamicInfo.toBuilder().setMediaMeta(dynamicInfo.mediaMeta.applyServiceInfo(source))
                .setMediaDimension(dynamicInfo.mediaDimension.applyPlaybackPolicy(source)).addExtras(
                dynamicInfo.extras.toMutableMap()
                    .apply {
                        put("PlayerSource", source)
                        put("VodPlayInfo", playInfo)
                        // An explicit position wins over the stored one. For example, a position
                        // of 30 gives 30, while a position of 0 with a stored resume of 120 gives
                        // 120. With neither, no InitialPosition key is added.
                        if (source.position > 0) {
                            put("InitialPosition", source.position)
                        } else if (resume.hasPosition) {
                            put("InitialPosition", resume.position)
                        }
                    }).build()
        }
    }

    private fun requestPost(repo: LivePlayRepository): Flow<Post> {
        AppGlobals.instance.logger.info("requestPost: verify: ${params.shouldVerify}")
        // When verifying, the post is fetched by postId; otherwise the post already held in the
        // parameters is used without a request.
        return if (params.shouldVerify) {
            repo.requestPost(params.postId)
        } else {
            flowOf(params.post)
        }
    }
}
