/*
 * Builds playable media for a rehearsal. It fetches the rehearsal play info from the repository
 * and wraps the returned playback text as a media source. That source filters stream qualities,
 * applies thumbnail, service info and playback policy, and records itself and the raw playback
 * data in the media extras. The base loader then resolves the source into Media.
 */
package co.valmetro.evlera.player.source

import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.Media
import com.naver.prismplayer.filter
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.MediaSource3
import app.player.extension.applyPlaybackPolicy
import app.player.extension.applyServiceInfo
import app.player.extension.applyThumbnail
import app.player.extension.filterQualities
import app.player.extension.getApiStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import io.reactivex.Single
import co.valmetro.evlera.data.repository.LivePlayRepository

/**
 * 리허설 재생 정보로 미디어를 불러오는 플레이어 소스
 */
class RehearsalPlayerSource(
    params: Parameters
) : PlayerSource(params) {
    override fun load(
        baseLoader: MediaLoader,
        repo: LivePlayRepository,
        scope: CoroutineScope
    ): Single<Media> {
        // Single.fromObservable errors unless the flow emits exactly one value and completes.
        // params.extra must hold a RehearsalInfo under "rehearsalInfo", or the cast throws.
        return Single.fromObservable(
            loadRehearsal(
                repo,
                (params.extra["rehearsalInfo"] as RehearsalInfo).rehearsalSeq
            ).asObservable()
        ).flatMap {
            // Only the first emitted source reaches the base loader.
            baseLoader.load(it)
        }
    }

    private fun loadRehearsal(
        repo: LivePlayRepository,
        rehearsalSeq: Long
    ): Flow<MediaSource3> {
        // Each play info the repository emits becomes one text source whose media is rewritten by
        // the filter below.
        return repo.requestRehearsalPlayInfo(rehearsalSeq).map { rehearsalInfo ->
            TextSource(
                rehearsalInfo.lipPlayback,
                apiStage = getApiStage()
            )
                .filter { media ->
                    val builder = media.toBuilder()
                        .setMediaStreamSets(media.mediaStreamSets.filterQualities(qualityList))
                        .setMediaResource(media.mediaResource.applyThumbnail(this))
                        .setMediaMeta(media.mediaMeta.applyServiceInfo(this))
                        .setMediaDimension(media.mediaDimension.applyPlaybackPolicy(this))
                    // 기존 extra 에 플레이어 소스와 재생 정보를 추가
                    val extras = media.extras.toMutableMap()
                    // Makes this source and the raw playback text retrievable from the built
                    // media.
                    extras["PlayerSource"] = this
                    extras["LivePlayInfo"] = rehearsalInfo.lipPlayback
                    // The copied map, original entries included, is added onto the builder.
                    builder
                        .addExtras(extras)
                        .build()
                }
        }
    }

    /**
     * Returns a new source bound to the given parameters and leaves this one unchanged.
     */
    override fun copy(params: Parameters): PlayerSource {
        return RehearsalPlayerSource(params)
    }
}
