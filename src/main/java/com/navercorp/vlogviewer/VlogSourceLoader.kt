package com.navercorp.vlogviewer

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.api.playinfo.PlayInfo
import io.reactivex.Single

internal class VlogSourceLoader(
    internal val baseLoader: MediaLoader,
    private val reLoader: (() -> Single<List<PlayInfo>>)? = null
) : MediaLoader {
    /**
     * Any other source type gets the invalid-parameter error Single.
     */
    override fun load(source: MediaSource3, param: LoadParameters): Single<Media> {
        if (source !is VlogSource) {
            return MediaLoader.ErrorLoaders.invalidParameterLoad()
        }

        // Local copy lets the nullable property be smart-cast and called.
        val reLoader = reLoader

        // Reloads only when isShouldReload is exactly true and a reLoader exists; playInfos is
        // replaced inside flatMap, before loaderSource is built, so the load uses the new list.
        return if (param.isShouldReload == true && reLoader != null) {
            reLoader().flatMap { playInfos ->
                source.playInfos = playInfos
                baseLoader.load(source.loaderSource, param)
            }
        } else {
            baseLoader.load(source.loaderSource, param)
        }
    }
}
