/*
 * Fetches per-device PQ metadata text over HTTP, either as an RxJava Single or by a blocking call,
 * and the top-level functions build providers that use it. Both paths request
 * "<baseUrl>/<model>.txt" and retry once with the last character dropped for SM models that end in
 * a letter. The result, or null on failure, goes into a cache shared by every instance, and while
 * that cache is fresh both paths answer from it without a request. dvaMetaOf loads the Gpop policy
 * before building a provider, and it turns any failure into an empty string.
 */
package com.naver.prismplayer.metadata.device

import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.utils.SteadyClock
import com.naver.prismplayer.utils.flatMapOnMain
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import android.content.Context
import android.os.Build
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.OptionsV1
import com.naver.prismplayer.createLocalPqProvider
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.subscribeOnIo
import androidx.annotation.VisibleForTesting

/**
 * Http 요청으로 Pq 메타 정보를 가져온다(Async/Sync).
 *
 * 모델명.txt 요청에 실패하면, SM 으로 시작하고 문자로 끝나는 모델명은
 * 마지막 글자(서브 버젼)를 뺀 모델명으로 다시 요청한다.
 * (예: SM-S911NK -> SM-S911N)
 */
class RemotePqMetaProvider(
    private val baseUrl: String = DEFAULT_BASE_URL,
    private val cacheTimeMs: Long = TimeUnit.DAYS.toMillis(1)
) : DvaMetaProvider {

    /**
     * The cache is keyed by neither model name nor base URL, so a fresh entry is returned for
     * whatever model is asked for next.
     */
    companion object {
        private const val TAG = "RemotePqMetaProvider"
        private const val DEFAULT_BASE_URL = "https://cdn.example/static/prismplayer"

        // 모든 인스턴스가 공유하는 캐시 (실패 시 null 도 캐시된다)
        @Volatile
        private var cachedMeta: String? = null
        /**
         * -1 marks the cache as never filled; isCacheValid needs a positive timestamp, so nothing
         * counts as cached before the first updateCache.
         */
        private val lastCachedAt = AtomicLong(-1)
    }

    private fun emitCached(emitter: SingleEmitter<String>) {
        if (emitter.isDisposed) return
        cachedMeta?.let {
            emitter.onSuccess(it)
        } ?: emitter.onError(DeviceMetaNotFoundException("Await cached is null"))
    }

    /**
     * There is only one retry, because the shortened name is not shortened again if its request
     * also fails. A throw here inside onErrorResumeNext reaches the subscriber as an error.
     */
    private fun fallbackOnError(modelName: String, throwable: Throwable): Single<HttpResponse> {
        return if (isSmModel(modelName)) {
            val name = modelName.dropLast(1)
            val url = buildUrl(name)
            httpGetAsync(url)
        } else {
            throw throwable
        }
    }

    private fun extractBody(response: HttpResponse) = response.body

    private fun updateCache(value: String?) {
        lastCachedAt.set(now())
        cachedMeta = value
    }

    /**
     * Failures are cached as null for the full window, so later calls in that window fail fast
     * without making a request.
     */
    private fun clearCacheOnError(throwable: Throwable) = updateCache(null)

    override fun observeMeta(modelName: String): Single<String> {
        if (isUnsupported(modelName)) {
            return Single.error(DeviceMetaNotFoundException("$modelName is blacklisted"))
        }

        if (isCacheValid()) {
            return Single.create { emitCached(it) }
        }

        val url = buildUrl(modelName)
        val http = httpGetAsync(url)

        // Order matters here. The fallback runs before map, so a successful retry also gets its
        // body cached, and doOnError fires only after the retry has failed too.
        return http.flatMapOnMain()
            .onErrorResumeNext { fallbackOnError(modelName, it) }
            .map { extractBody(it) }
            .doOnSuccess { updateCache(it) }
            .doOnError { clearCacheOnError(it) }
    }

    /**
     * Returns null for blacklisted models, for a cached failure, or when both requests fail; every
     * fetched result, null included, is cached.
     */
    override fun getMeta(modelName: String): String? {
        if (isUnsupported(modelName)) {
            return null
        }

        if (isCacheValid()) {
            return cachedMeta
        }

        val url = buildUrl(modelName)
        val result = kotlin.runCatching {
            httpGetSync(url)
        }

        var response: HttpResponse? = result.getOrNull()
        val exception = result.exceptionOrNull()

        // Any exception from either request ends as a null response instead of propagating.
        if (exception != null) {
            response = kotlin.runCatching {
                if (isSmModel(modelName)) {
                    val fallbackModelName = modelName.dropLast(1)
                    val fallbackUrl = buildUrl(fallbackModelName)
                    httpGetSync(fallbackUrl)
                } else {
                    throw exception
                }
            }.getOrNull()
        }

        val body = response?.body
        updateCache(body)

        return body
    }

    /**
     * startsWith short-circuits, so last() is never reached on a name without the prefix. For
     * example, "SM-A525" ends in a digit and gets no retry.
     */
    private fun isSmModel(name: String): Boolean {
        return name.startsWith("SM") && name.last().isLetter()
    }

    private fun buildUrl(modelName: String): String {
        val filename = toFileName(modelName)
        return "$baseUrl/$filename"
    }

    private fun toFileName(modelName: String) = "${modelName}.txt"

    /**
     * With the one-day default of 86,400,000 ms, an entry stored at elapsed 5,000 ms stays valid
     * through 86,405,000 ms. A cacheTimeMs of zero or less disables the cache.
     */
    private fun isCacheValid(): Boolean {
        return cacheTimeMs > 0L && (lastCachedAt.get() > 0 && (now() - lastCachedAt.get()) <= cacheTimeMs)
    }

    private fun now() = SteadyClock.elapsedMillis()

    private fun httpGetSync(url: String): HttpResponse {
        return url.httpGet(logging = TAG).execute()
    }

    private fun httpGetAsync(url: String): Single<HttpResponse> {
        return url.httpGet(logging = TAG).executeAsSingle()
    }
}

fun providerFromPolicy(
    context: Context,
    policy: OptionsV1.DvaMetaPolicy? = null
): DvaMetaProvider2 {
    // awaitTimeSeconds becomes milliseconds, so 3 turns into 3,000. A missing policy leaves both
    // values null, and the defaults below apply.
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
    // The local provider is passed before the remote one. A null base URL, or one that emptyToNull
    // maps to null, uses the built-in address.
    return FallbackDvaMetaProvider(
        createLocalPqProvider(context),
        RemotePqMetaProvider(
            baseUrl?.emptyToNull() ?: "https://cdn.example/player",
            connectTimeoutMillis ?: TimeUnit.DAYS.toMillis(1)
        )
    )
}

/**
 * 현재 디바이스의 DVA 메타를 로드. 실패 시 빈 문자열을 반환.
 */
fun dvaMetaOf(
    context: Context = PrismPlayer.requireInstance().application,
    modelName: String = Build.MODEL,
    dvaPqProviderFactory:
        (OptionsV1.DvaMetaPolicy?) -> DvaMetaProvider2 = { providerFromPolicy(context, it) }
): Single<String> = Gpop
    .load()
    .subscribeOnIo()
    .onErrorReturn { false }
    .flatMap {
        // Gpop load failures are turned into false above, so the provider is still built and
        // queried when the policy load fails.
        dvaPqProviderFactory(Gpop.dvaMetaPolicy)
            .observeMeta(modelName)
            .subscribeOnIo()
    }
    .onErrorReturn { "" }

@VisibleForTesting
fun loadDvaMeta(
    context: Context = PrismPlayer.requireInstance().application,
    modelName: String = Build.MODEL,
    baseUrl: String? = null,
    connectTimeoutMillis: Long? = null
): Single<String> = dvaDeviceMetaProviderOf(context, baseUrl, connectTimeoutMillis)
    .observeMeta(modelName)
    .subscribeOnIo()
    .onErrorReturn { "" }
