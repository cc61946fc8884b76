/*
 * Checks asynchronously whether Dolby Vision can be used and passes the Boolean to a callback
 * through observeOnMain. It returns a Cancelable that disposes the subscription. Both observe
 * functions decide in the same order: platform HDR support for Dolby Vision gives true, and a
 * disabled DOLBY_DVA feature gives false. Otherwise the device's DVA metadata is loaded, and a
 * non-empty result means supported, while any loading error gives false.
 */
package com.naver.prismplayer.utils

import android.content.Context
import android.os.Build
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.api.OptionsV1
import com.naver.prismplayer.isFeatureEnabled
import com.naver.prismplayer.metadata.device.DvaMetaProvider2
import com.naver.prismplayer.metadata.device.loadDvaMeta
import com.naver.prismplayer.metadata.device.dvaMetaOf
import com.naver.prismplayer.metadata.device.providerFromPolicy
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import androidx.annotation.VisibleForTesting

/**
 * This uses the device's own model name. The default context needs a PrismPlayer instance to
 * exist.
 */
fun checkDolbyVision(
    context: Context = PrismPlayer.requireInstance().application,
    callback: (Boolean) -> Unit
): Cancelable {
    val modelName = android.os.Build.MODEL
    return checkDolbyVisionForModel(context, modelName, callback)
}

fun checkDolbyVisionForModel(
    context: Context,
    modelName: String,
    callback: (Boolean) -> Unit
): Cancelable {
    return observeDvaSupport(context, modelName)
        .observeOnMain()
        .subscribe { supported ->
            callback(supported)
        }
        .toCancelable()
}

/**
 * This follows the same path as checkDolbyVisionForModel, but the given metadata and timeout are
 * passed through to loadDvaMeta.
 */
@VisibleForTesting
internal fun checkDolbyVisionWithPolicy(
    context: Context,
    modelName: String,
    dvaMeta: String? = null,
    timeout: Long = 0,
    callback: (Boolean) -> Unit
): Cancelable {
    return observeDvaSupportWithPolicy(context, modelName, dvaMeta, timeout)
        .observeOnMain()
        .subscribe { supported ->
            callback(supported)
        }
        .toCancelable()
}

/**
 * Dolby Vision 지원 여부 체크
 */
internal fun observeDvaSupport(
    context: Context = PrismPlayer.requireInstance().application,
    modelName: String = Build.MODEL,
    dvaPqProviderFactory: (OptionsV1.DvaMetaPolicy?) -> DvaMetaProvider2 = {
        providerFromPolicy(context, it) // By default
    }
): Single<Boolean> = when {
    // If HDR supports Dolby Vision, this function always returns `true`.
    HdrType.isSupported(HdrType.DOLBY_VISION) -> Single.just(true)

    // If DOLBY_DVA option is disabled, it should check only HDR type. -> false
    !Feature.DOLBY_DVA.isFeatureEnabled(Feature.SUPPORTED_FEATURES) -> Single.just(false)

    else -> dvaMetaOf(context, modelName, dvaPqProviderFactory)
        .map { it.isNotEmpty() }
        .onErrorReturn { false }
}

/**
 * This differs from observeDvaSupport only in its last branch, which calls loadDvaMeta with an
 * explicit dvaMeta and timeout instead of building a provider from a policy.
 */
@VisibleForTesting
internal fun observeDvaSupportWithPolicy(
    context: Context,
    modelName: String,
    dvaMeta: String? = null,
    timeout: Long = 0
): Single<Boolean> = when {
    // If HDR supports Dolby Vision, this function always returns `true`.
    HdrType.isSupported(HdrType.DOLBY_VISION) -> Single.just(true)

    // If DOLBY_DVA option is disabled, it should check only HDR type. -> false
    !Feature.DOLBY_DVA.isFeatureEnabled(Feature.SUPPORTED_FEATURES) -> Single.just(false)

    else -> loadDvaMeta(context, modelName, dvaMeta, timeout)
        .map { it.isNotEmpty() }
        .onErrorReturn { false }
}

private fun Disposable.toCancelable(): Cancelable = object : Cancelable {
    // Only the first cancel disposes the subscription, and later calls do nothing.
    override fun cancel() {
        if (!isDisposed) {
            dispose()
        }
    }
}
