/*
 * DvaMetaProvider that asks an optional base provider first and a fallback provider second, in
 * both the synchronous and the Single forms; unsupported models short-circuit to null or to an
 * error.
 */
package com.naver.prismplayer.metadata.device

import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single

internal class FallbackDvaMetaProvider(
    private val baseProvider: DvaMetaProvider2?,
    private val fallbackProvider: DvaMetaProvider2
) : DvaMetaProvider {

    override fun getMeta(modelName: String): String? {
        return if (isUnsupported(modelName)) {
            null
        } else {
            baseProvider?.getMeta(modelName) ?: fallbackProvider.getMeta(modelName)
        }
    }

    override fun observeMeta(modelName: String): Single<String> = when {
        isUnsupported(modelName) ->
            Single.error(DeviceMetaNotFoundException("$modelName is blacklisted"))
        // Any error from the base Single, including DeviceMetaNotFoundException from a null
        // lookup, switches to the fallback's Single.
        baseProvider != null ->
            baseProvider.observeMeta(modelName).flatMapOnMain()
                .onErrorResumeNext { fallbackProvider.observeMeta(modelName).flatMapOnMain() }
        else -> fallbackProvider.observeMeta(modelName).flatMapOnMain()
    }
}
