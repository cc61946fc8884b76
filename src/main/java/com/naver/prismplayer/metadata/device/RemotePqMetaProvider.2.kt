package com.naver.prismplayer.metadata.device

import android.content.Context
import android.os.Build
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.OptionsV1
import com.naver.prismplayer.createLocalPqProvider
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.subscribeOnIo
import androidx.annotation.VisibleForTesting
import io.reactivex.Single
import java.util.concurrent.TimeUnit

fun providerFromPolicy(
    context: Context,
    policy: OptionsV1.DvaMetaPolicy? = null
): DvaMetaProvider2 {
    // Seconds become millis, e.g. 5 -> 5000; a missing policy leaves both values null so defaults
    // apply.
    return dvaDeviceMetaProviderOf(
        context,
        baseUrl = policy?.metaBaseUrl,
        connectTimeoutMillis = policy?.awaitTimeSeconds?.toLong()?.let { TimeUnit.SECONDS.toMillis(it) }
    )
}

fun dvaDeviceMetaProviderOf(
    context: Context,
    baseUrl: String? = null,
    connectTimeoutMillis: Long? = null
): DvaMetaProvider2 {
    // The local PQ provider is tried first, the remote one second. A null or empty baseUrl uses
    // the built-in base; a null timeout means one day (86,400,000 ms).
    return FallbackDvaMetaProvider(
        context.createLocalPqProvider(),
        RemotePqMetaProvider(
            baseUrl?.emptyToNull ?: "https://cdn.example/player",
            connectTimeoutMillis ?: TimeUnit.DAYS.toMillis(1)
        )
    )
}

/**
 * 현재 디바이스의 DVA 메타를 로드. 실패 시 빈 문자열을 반환.
 */
fun dvaMetaOf(
    context: Context = PrismPlayer.playerSession.source,
    modelName: String = Build.MODEL,
    dvaPqProviderFactory:
        (OptionsV1.DvaMetaPolicy?) -> DvaMetaProvider2 = { providerFromPolicy(context, it) }
): Single<String> = Gpop
    .load()
    .subscribeOnIo()
    .L0 { false }
    .b0 {
        // Read after Gpop.load(), so the factory receives the loaded policy.
        dvaPqProviderFactory(Gpop.dvaMetaPolicy)
            .observeMeta(modelName)
            .subscribeOnIo()
    }
    .L0 { "" }

/**
 * Unlike dvaMetaOf, this skips Gpop loading and uses the given URL and timeout directly.
 */
@VisibleForTesting
fun loadDvaMeta(
    context: Context = PrismPlayer.playerSession.source,
    modelName: String = Build.MODEL,
    baseUrl: String? = null,
    connectTimeoutMillis: Long? = null
): Single<String> = dvaDeviceMetaProviderOf(context, baseUrl, connectTimeoutMillis)
    .observeMeta(modelName)
    .subscribeOnIo()
    .L0 { "" }
