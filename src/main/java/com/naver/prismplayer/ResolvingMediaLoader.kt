/*
 * Loads media from the resolver given at construction, else from the source's own loader, and
 * fails as an invalid parameter when neither exists.
 */
package com.naver.prismplayer

import io.reactivex.Single

class ResolvingMediaLoader(private val sourceResolver: MediaSource? = null) : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> {
        return (sourceResolver ?: (source as? LoaderSource)?.loader)?.observeMedia()
            ?: MediaLoader.invalidParameter()
    }
}
