package co.valmetro.evlera.player.source

import app.player.extension.applyServiceInfo
import app.player.extension.getApiStage
import co.valmetro.evlera.data.repository.LivePlayRepository
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.filter
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable

/**
 * A post's preview (PlayerSource.select picks it for `preview`): the preview stream of the live or
 * VOD play info, loaded through the base loader with this source in the media's extras.
 */
class PreviewPlayerSource(params: Parameters) : PlayerSource(params) {

    override fun load(baseLoader: MediaLoader, repo: LivePlayRepository, scope: CoroutineScope): Single<Media> {
        val previewPlayback = if (isLive) {
            repo.requestLivePlayInfo(video.videoId).map { it.previewPlayback }
        } else {
            repo.requestPlayInfo(video.videoId).map { it.previewPlayback }
        }
        return Single.fromObservable(previewPlayback.map { playInfo ->
            TextSource(text = playInfo, apiStage = getApiStage()).filter { media ->
                media.toBuilder()
                    .setMediaMeta(media.mediaMeta.applyServiceInfo(this))
                    .addExtras(media.extras + ("PlayerSource" to this))
                    .build()
            }
        }.asObservable()).flatMap(PreviewPlayerSourceLoad3(baseLoader))
    }

    override fun copy(params: Parameters): PlayerSource = PreviewPlayerSource(params)
}
