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
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        if (source !is VlogSource) {
            return MediaLoader.invalidParameter()
        }

        // Local copy lets the nullable property be smart-cast and called.
        val reLoader = reLoader

        // Reloads only when shouldReload is true and a reLoader exists; playInfos is
        // replaced inside flatMap, before loaderSource is built, so the load uses the new list.
        return if (param.shouldReload && reLoader != null) {
            reLoader().flatMap { playInfos ->
                source.playInfos = playInfos
                baseLoader.load(source.loaderSource, param)
            }
        } else {
            baseLoader.load(source.loaderSource, param)
        }
    }
}
