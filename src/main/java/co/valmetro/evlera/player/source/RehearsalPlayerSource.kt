package co.valmetro.evlera.player.source

import co.valmetro.evlera.base.model.video.live.RehearsalInfo
import com.naver.prismplayer.Loader
import com.naver.prismplayer.Media
import com.naver.prismplayer.g
import com.naver.prismplayer.g4_2
import com.naver.prismplayer.q3_2
import extension.applyPlaybackPolicy
import extension.applyServiceInfo
import extension.applyThumbnail
import extension.filterQualities
import extension.getApiStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import kx.i0_2
import co.valmetro.evlera.data.repository.LivePlayRepository

/**
 * 리허설 재생 정보로 미디어를 불러오는 플레이어 소스
 */
class RehearsalPlayerSource(
    params: Parameters
) : PlayerSource(params) {
    private val params: Parameters = params

    override fun load(
        baseLoader: Loader,
        repo: LivePlayRepository,
        scope: CoroutineScope
    ): i0_2<Media> {
        // Throws before anything loads if the "rehearsalInfo" extra is missing or is not a
        // RehearsalInfo.
        return i0_2.n0(
            loadRehearsal(
                repo,
                (params.extra["rehearsalInfo"] as RehearsalInfo).rehearsalSeq
            ).asObservable()
        ).b0 {
            // The base loader receives the media built by loadRehearsal rather than loading from
            // the parameters directly.
            baseLoader.load(it)
        }
    }

    private fun loadRehearsal(
        repo: LivePlayRepository,
        rehearsalSeq: Long
    ): Flow<q3_2> {
        // Every play-info emission rebuilds the media, so each update from the repository yields a
        // new value.
        return repo.getPlayInfo(rehearsalSeq).map { rehearsalInfo ->
            g4_2(
                rehearsalInfo.lipPlayback,
                type = getApiStage()
            )
                .g { media ->
                    val builder = media.a()
                        .u(filterQualities(media.v(), supportedVideoQualities))
                        .s(applyThumbnail(media.u(), this))
                        .r(applyServiceInfo(media.t(), this))
                        .q(applyPlaybackPolicy(media.s(), this))
                    // 기존 extra 에 플레이어 소스와 재생 정보를 추가
                    val extras = media.m().toMutableMap()
                    // extras is a copy of the media's map, so the original stays untouched;
                    // entries already under these keys are overwritten.
                    extras["PlayerSource"] = this
                    extras["LivePlayInfo"] = rehearsalInfo.lipPlayback
                    builder
                        .j(extras)
                        .d()
                }
        }
    }

    /**
     * The new source is built from the given params alone; nothing else from this instance carries
     * over.
     */
    override fun copy(params: Parameters): PlayerSource {
        return RehearsalPlayerSource(params)
    }
}
