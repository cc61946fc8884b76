package com.naver.prismplayer

import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single

/**
 * baseLoader 를 사용하여 source 를 Media 로 변환한 결과물로 manifest resource 들을 로드합니다.
 */
internal class ManifestMediaLoader(
    private val baseLoader: MediaLoader
) : MediaLoader {
    /**
     * Manifests load from the base loader's Media, so a base failure skips manifest loading.
     */
    override fun load(
        source: MediaSource3,
        param: MediaLoader.Parameter
    ): Single<Media> = baseLoader.load(source, param)
        .flatMap { it.loadManifest() }
        .flatMapOnMain()
}
