/*
 * Answers every load, whatever the source or parameters, with MediaLoader.unsupportedOperation
 * built from its optional errorMessage.
 */
package com.naver.prismplayer

import io.reactivex.Single

class ErrorMediaLoader @JvmOverloads constructor(val errorMessage: String? = null) : MediaLoader {
    override fun load(source: MediaSource3, param: MediaLoader.Parameter): Single<Media> =
            MediaLoader.unsupportedOperation(errorMessage)
}
