/*
 * Chooses a loader from the source's runtime type, wraps it in MetadataOverrideLoader, and falls
 * back to the parent loader when no type matches. Post-processing sources skip all of this and go
 * straight to DvaPostProcessingLoader. The first load on an instance also waits for Gpop.load()
 * before emitting the media. Every other result only has applyCustomParamsForGlad applied.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.utils.flatMapOnMain

import glad.GladMediaLoader
import glad.GladMediaSource
import glad.applyCustomParamsForGlad

import java.util.concurrent.atomic.AtomicBoolean

import io.reactivex.Single

/**
 * [MediaSource3] 타입에 맞는 [MediaLoader] 구현체를 골라 로딩하는 [DefaultMediaLoader] 구현체.
 * 최초 로딩 시에는 [Gpop] 로딩이 끝난 뒤에 미디어를 전달합니다.
 */
open class GpopMediaLoader(private val config: MediaResolver? = null) : DefaultMediaLoader() {

    /**
     * Set by the first load that gets past the post-processing check. compareAndSet lets only one
     * caller take the Gpop-waiting branch, even when loads run concurrently.
     */
    private val didLoadOnce = AtomicBoolean(false)

    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        if (source is PostProcessingSource) {
            return DvaPostProcessingLoader().load(source, param)
        }

        // Kotlin's when takes the first matching branch, so a source that matches several types
        // gets the earliest loader listed.
        val loader = when (source) {
            is VideoRequest -> VodMediaLoader(config)
            is LiveMediaSource2 -> LiveLoader()
            is LiveMediaSource -> LiveSourceLoader()
            is PlayInfoMediaSource -> PlayInfoMediaLoader()
            is AudioCloudSource -> AudioSourceLoader()
            is AudioPlatformSource -> AudioTokenSourceLoader()
            is PartnerMediaSource -> AudioAnalyticsLoader(this)
            is TextSource -> MpdSourceLoader(this)
            is GladMediaSource -> GladMediaLoader(this)
            is DrmSource -> DrmMediaLoader(this)
            else -> null
        }

        val result = loader?.let { MetadataOverrideLoader(it) }?.load(source, param) ?: super.load(source, param)
        // zipWith emits only after both Singles succeed, so a Gpop failure also fails this first
        // load. The Boolean that Gpop.load() emits is discarded.
        return if (didLoadOnce.compareAndSet(false, true)) {
            result.flatMapOnMain()
                    .zipWith(Gpop.load()) { media: Media, _: Boolean -> media }
                    .map { it.applyCustomParamsForGlad() }
        } else {
            result.flatMapOnMain()
                    .map { it.applyCustomParamsForGlad() }
        }
    }
}
