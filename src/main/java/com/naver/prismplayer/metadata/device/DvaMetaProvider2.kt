/*
 * Contract for looking up device metadata by model name, with a Single wrapper that runs the
 * synchronous getMeta lookup on subscription.
 */
package com.naver.prismplayer.metadata.device

import io.reactivex.Single
import io.reactivex.SingleEmitter

interface DvaMetaProvider2 {
    fun observeMeta(modelName: String): Single<String> {
        return Single.create { emitMeta(modelName, it) }
    }

    fun getMeta(modelName: String): String?

    private fun emitMeta(modelName: String, emitter: SingleEmitter<String>) {
        // Once the subscriber has disposed, getMeta is not called and nothing is emitted.
        if (!emitter.isDisposed) {
            val meta = getMeta(modelName)
            when {
                // A null lookup result becomes an error, because a Single cannot emit null.
                meta == null -> emitter.onError(
                    DeviceMetaNotFoundException(
                        "Not found device meta with deviceModel=$modelName"
                    )
                )
                else -> emitter.onSuccess(meta)
            }
        }
    }

}
