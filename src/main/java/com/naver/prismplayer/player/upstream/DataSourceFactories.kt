/*
 * Builds layered Media3 DataSource.Factory chains for player requests. createMediaFactory chooses
 * between a per-source concatenated factory and createDataSourceFactory, which turns
 * PlaybackParams into cache flags and timeouts before calling buildDataSourceFactory.
 * buildDataSourceFactory starts from the HTTP stack made by createHttpFactory and adds each
 * wrapper only when an argument or Feature flag calls for it, so the wrapper added last is the
 * first to see a request. The lazily created single-thread cronetExecutor and cacheKeyResolver are
 * shared by every factory built here. In debug mode each layer adds a line to a buffer that is
 * logged once the chain is complete.
 */
package com.naver.prismplayer.player.upstream

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.ResolvingDataSource
import com.naver.exoplayer.upstream.ExclusiveTagRemover
import com.naver.exoplayer.upstream.FilteredSourceFactory
import com.naver.exoplayer.upstream.KeyResolver
import com.naver.exoplayer.upstream.ManifestFilter
import com.naver.exoplayer.upstream.ManifestFilters
import com.naver.exoplayer.upstream.UriFilter
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.createCronetHttpFactory
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.offline.DownloadManager
import com.naver.prismplayer.offline.DownloadMeta
import com.naver.prismplayer.offline.DownloadType
import com.naver.prismplayer.player.ConcatenatedMediaSource
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.security.SecureLiveUriResolver
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.datasource.TransferListener
import prism.offline.OfflineCache
import java.util.concurrent.Executors

object DataSourceFactories {

/*
 * DataSource.Factory를 생성하는 함수 모음입니다.
 *
 * 다음 기능을 위한 DataSource.Factory를 생성합니다:
 * - HTTP 연결 및 타임아웃 설정 (Cronet, HTTP 덤프 선택)
 * - 오프라인 재생/재생 캐시 지원
 * - URI Resolver 및 HLS 템플릿
 * - Manifest 필터 (자막 임베딩, 해상도 범위, 재정렬 등)
 * - DataInterceptor 및 Secure Live 지원
 *
 * 필요한 기능에 해당하는 경우에만 DataSource.Factory를 감싸서 불필요한 래핑을 피합니다.
 */

// 쿼리를 제거한 URI를 캐시 키로 사용합니다.
val cacheKeyResolver = KeyResolver<Uri, String> {
    buildCacheKey(it)
}

// Cronet 콜백용 실행기는 모든 팩토리가 공유합니다.
private val cronetExecutor by lazy { Executors.newSingleThreadExecutor() }

/**
 * [ConcatenatedMediaSource]용 [DataSource.Factory]를 생성합니다.
 *
 * 각 [PlaybackSource]별로 개별 [DataSource.Factory]를 생성합니다.
 */
private fun createConcatenatedFactory(
    context: Context,
    mediaStreamSources: List<PlaybackSource>,
    bandwidthMeter: BandwidthMeter?,
    playbackParams: PlaybackParams,
    exclusiveTags: Array<String>?,
): DataSource.Factory {
    // Factories are appended in the same order as mediaStreamSources, so the factory at index i
    // belongs to source i when both lists are handed to ConcatenatedDataSource.Factory.
    val factories = mutableListOf<DataSource.Factory>()
    mediaStreamSources.forEach {
        // Because cacheId is null, buildDataSourceFactory skips both the download lookup and the
        // playback cache layer for these sources, whatever cacheRead and cacheWrite hold.
        val cacheId = null
        val cacheRead = playbackParams.cacheStrategy.canRead()
        val cacheWrite = playbackParams.cacheStrategy.canWrite()
        // Every source in the list is built with its own feature set.
        val features = it.features
        val connectTimeoutMs = playbackParams.connectionTimeoutMs
        val readTimeoutMs = playbackParams.readTimeoutMs
        // Sources without a timeline pass 0 as the last-modified time.
        val updated = it.timeline?.lastModifiedTime ?: 0L
        val pipeInfo = mutableMapOf<String, Any>()
        // Entries with null values are dropped, so pipeInfo only holds non-null Any values.
        it.extra.forEach { (key, value) ->
            value?.let { pipeInfo[key] = value }
        }
        // The positional arguments leave out query params, preferred height (-1), preferred
        // bitrate (0, so no reorder filter), resolution range, manifest, resolvers, interceptors,
        // protections and texts. Each source therefore gets only HTTP, exclusive-tag removal and
        // the flag-driven filters.
        factories.add(
            buildDataSourceFactory(
                context,
                bandwidthMeter,
                null,
                -1,
                0L,
                null,
                cacheId,
                cacheRead,
                cacheWrite,
                null,
                null,
                null,
                null,
                null,
                features,
                connectTimeoutMs,
                readTimeoutMs,
                exclusiveTags,
                updated,
                pipeInfo
            )
        )
    }
    return ConcatenatedDataSource.Factory(mediaStreamSources, factories)
}

fun createMediaFactory(
    context: Context,
    mediaStreamSource: PlaybackSource,
    playbackParams: PlaybackParams,
    bandwidthMeter: BandwidthMeter,
    selectedStream: StreamSource,
    cacheId: String?,
    multiTrackId: () -> String?,
    interceptors: List<DataInterceptor>?,
    embedSubtitles: Boolean = false,
    exclusiveTags: Array<String>? = null
): DataSource.Factory {
    // Concatenated: return ConcatenatedDataSource.Factory
    if (mediaStreamSource is ConcatenatedMediaSource) {
        // On this branch selectedStream, cacheId, multiTrackId, interceptors and embedSubtitles
        // are not used.
        return createConcatenatedFactory(
            context,
            mediaStreamSource.concatenatedSources,
            bandwidthMeter,
            playbackParams,
            exclusiveTags
        )
    }

    val session = mediaStreamSource.session
    // The selected stream's secure parameters become queryParams, which buildDataSourceFactory
    // turns into a QueryParamsResolver.
    val secureParameters = selectedStream.secureParameters
    val playbackInfo = mediaStreamSource.playbackInfo
    val contentProtection = playbackInfo?.contentProtections
    // createResolver returns null when mediaId is null, and resolvers then stays null.
    val resolver = createResolver(mediaStreamSource.mediaId, multiTrackId)
    val resolvers = resolver?.let { listOf(it) }
    // Subtitles are passed on only when embedding is requested, so the insertSubtitles filter is
    // added only in that case.
    val texts = if (embedSubtitles) mediaStreamSource.mediaTexts else null
    val pipeInfo = mutableMapOf<String, Any>()
    mediaStreamSource.extra.forEach { (key, value) ->
        value?.let { pipeInfo[key] = value }
    }

    // The arguments are positional: secureParameters goes to queryParams and session goes to
    // manifest. Preferred height, bitrate and resolution range keep their defaults, so those
    // filters are only reachable by calling buildDataSourceFactory directly.
    return createDataSourceFactory(
        context,
        bandwidthMeter,
        playbackParams,
        secureParameters,
        cacheId,
        session,
        resolvers,
        interceptors,
        contentProtection,
        texts,
        mediaStreamSource.features,
        exclusiveTags,
        mediaStreamSource.timeline?.lastModifiedTime ?: 0L,
        pipeInfo
    )
}


/**
 * 일반적인 DataSource.Factory를 생성합니다.
 */
fun createDataSourceFactory(
    context: Context,
    bandwidthMeter: BandwidthMeter? = null,
    playbackParams: PlaybackParams? = null,
    queryParams: Map<String, String>? = null,
    cacheId: String? = null,
    manifest: ManifestResource? = null,
    resolvers: List<ResolvingDataSource.Resolver>? = null,
    interceptors: List<DataInterceptor>? = null,
    contentProtections: List<ContentProtection>? = null,
    mediaTexts: List<MediaText>? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    exclusiveTags: Array<String>? = null,
    lastModifiedTime: Long = 0L,
    pipeInfo: Map<String, Any> = emptyMap()
): DataSource.Factory {
    // With null playbackParams both cache flags are false and both timeouts are null, so
    // createHttpFactory uses its 8000 ms defaults.
    val cacheRead = playbackParams?.cacheStrategy?.canRead() ?: false
    val cacheWrite = playbackParams?.cacheStrategy?.canWrite() ?: false
    return buildDataSourceFactory(
        context = context,
        bandwidthMeter = bandwidthMeter,
        queryParams = queryParams,
        cacheId = cacheId,
        cacheRead = cacheRead,
        cacheWrite = cacheWrite,
        manifest = manifest,
        resolvers = resolvers,
        interceptors = interceptors,
        contentProtections = contentProtections,
        mediaTexts = mediaTexts,
        features = features,
        connectTimeoutMs = playbackParams?.connectionTimeoutMs,
        readTimeoutMs = playbackParams?.readTimeoutMs,
        exclusiveTags = exclusiveTags,
        lastModifiedTime = lastModifiedTime,
        pipeInfo = pipeInfo
    )
}

/**
 * 내부용 [DataSource.Factory]를 생성합니다.
 *
 * DataSource.Factory는 안쪽에서 바깥쪽으로 다음 순서로 감싸집니다.
 *
 * 1. HTTP (Cronet, DUMP 포함)
 * 2. URI RESOLVER
 * 3. HLS TEMPLATE
 * 4. DOWNLOAD or CACHE
 * 5. MANIFEST FILTER
 * 6. DATA INTERCEPTOR
 * 7. SECURE LIVE
 */
fun buildDataSourceFactory(
    context: Context,
    bandwidthMeter: BandwidthMeter? = null,
    queryParams: Map<String, String>? = null,
    preferredVideoHeight: Int = -1,
    preferredBitrate: Long = 0,
    resolutionRange: IntRange? = null,
    cacheId: String? = null,
    cacheRead: Boolean = false,
    cacheWrite: Boolean = false,
    manifest: ManifestResource? = null,
    resolvers: List<ResolvingDataSource.Resolver>? = null,
    interceptors: List<DataInterceptor>? = null,
    contentProtections: List<ContentProtection>? = null,
    mediaTexts: List<MediaText>? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES,
    connectTimeoutMs: Int? = null,
    readTimeoutMs: Int? = null,
    exclusiveTags: Array<String>? = null,
    lastModifiedTime: Long = 0L,
    pipeInfo: Map<String, Any> = emptyMap()
): DataSource.Factory {
    var logger: StringBuilder? = null
    // The log buffer exists only in debug mode, and every append below uses ?. so it does nothing
    // otherwise.
    if (PrismPlayer.requireInstance().isDebugMode) {
        logger = StringBuilder()
    }

    // HTTP Factory
    var factory = createHttpFactory(context, bandwidthMeter?.transferListener, connectTimeoutMs, readTimeoutMs, features)

    // URI Resolver
    val dataSpecResolvers = mutableListOf<ResolvingDataSource.Resolver>()
    // Caller resolvers go in first and the query-param resolver last. Because resolveDataSpec
    // folds in list order, the query resolver receives the DataSpec the caller resolvers have
    // already changed.
    resolvers?.let {
        logger?.append(it.toString())?.append('\n')
        dataSpecResolvers.addAll(it)
    }
    queryParams?.let {
        logger?.append("URI suffix: `$it`")?.append('\n')
        dataSpecResolvers.add(QueryParamsResolver(HashMap(it)))
    }
    // The chain gets one ResolvingDataSource layer, and only if at least one resolver exists.
    if (dataSpecResolvers.isNotEmpty()) {
        val resolver = ResolvingDataSource.Resolver { dataSpecResolvers.resolveDataSpec(it) }
        logger?.append("Resolvers: `$dataSpecResolvers`")?.append('\n')
        factory = ResolvingDataSource.Factory(factory, resolver)
    }

    // HLS Template
    if (Feature.HLS_TEMPLATE in features && manifest != null) {
        logger?.append("HLS TEMPLATE: `$manifest`")?.append('\n')
        // Manifest templating reuses the query-stripped cache key from cacheKeyResolver.
        factory = HlsTemplateDataSource.HlsTemplateDataSourceFactory(
            factory,
            manifest,
            cacheKeyResolver
        )
    }

    // Offline Download
    val downloadInfo = if (Feature.OFFLINE_PLAYBACK in features) {
        // A download entry is looked up only when offline playback is enabled and a cacheId is
        // given.
        if (cacheId != null) {
            DownloadManager.downloadsMap[cacheId]
        } else {
            null
        }
    } else {
        null
    }

    if (downloadInfo != null) {
        logger?.append("DOWNLOAD: `$downloadInfo`")?.append('\n')
        val downloadRequest = downloadInfo.request;
        val downloadMeta = DownloadMeta.fromBytes(downloadRequest.data)
        // When DownloadMeta.fromBytes yields null, downloadType is null and the else branch wraps
        // the offline cache. Only the three listed types are left unwrapped.
        when (downloadMeta?.downloadType) {
            DownloadType.AUDIO_CLOUD,
            DownloadType.SHLS,
            DownloadType.NCG -> {
                // AUDIO_CLOUD / SHLS / NCG: 오프라인 캐시로 감싸지 않음
            }
            else -> {
                // cacheId cannot be null here, because downloadInfo is non-null only when cacheId
                // was non-null.
                factory = OfflineCache.createCacheDataSourceFactory(cacheId!!, factory)
            }
        }
    }
    // Any download entry, including the three unwrapped types, counts as downloaded and turns off
    // the playback cache below.
    val downloaded = (downloadInfo != null)

    // Cache
    if (downloaded.not() && Feature.PLAYBACK_CACHE in features && cacheId != null && cacheRead) {
        logger?.append("CACHE: read=$cacheRead, write=$cacheWrite, id=`$cacheId`")?.append('\n')
        // The playback cache is added only when reading is allowed. A strategy that can write but
        // not read gets no cache layer at all.
        factory = PrismPlayerCache.wrapUpstreamFactory(
            context,
            cacheId,
            factory,
            cacheWrite,
            lastModifiedTime
        )
    }

    // Filters run in the order they are added here: tag removal, resolution, subtitles, reorder,
    // then audio trick.
    val filters = mutableListOf<ManifestFilter<String>>()

    // Exclusive MediaTag Filter
    exclusiveTags?.let {
        logger?.append("Exclusive MediaTag: $it")?.append('\n')
        filters.add(ExclusiveTagRemover(it))
    }

    // 해상도 범위 필터
    resolutionRange?.let {
        // An empty or single-value range such as 720..720 fails first < last and adds no filter.
        if (it.first < it.last) {
            logger?.append("Resolution Range: $it")?.append('\n')
            filters.add(ManifestFilters.resolutionFilter(it.first, it.last))
        }
    }

    // 자막 임베딩
    mediaTexts?.let { mediaTexts ->
        if (mediaTexts.isNotEmpty()) {
            logger?.append("Embedding Subtitles: $mediaTexts")?.append('\n')
            filters.add(ManifestFilters.insertSubtitles(mediaTexts))
        }
    }

    // HLS Manifest Reorder: 선호 화질/비트레이트 트랙을 맨 위로 올림
    if (Feature.HLS_MANIFEST_REORDER in features && preferredBitrate > 0) {
        logger?.append("HLS REORDER: $preferredBitrate")?.append('\n')
        // Reordering needs a positive preferred bitrate. A preferred height of -1 is passed
        // through unchanged.
        filters.add(ManifestFilters.bringToTop(preferredVideoHeight, preferredBitrate))
    }
    if(Feature.TRICK_AUDIO_INTO_VIDEO in features){
        filters.add(ManifestFilters.trickAudioIntoVideo());
    }

    // One FilteredSourceFactory holds every filter. With no filters the chain is left as it is.
    if (filters.isNotEmpty()) {
        factory = FilteredSourceFactory.Factory(
            factory,
            UriFilter.M3U8_PATH_FILTER,
            null,
            filters
        )
    }

    // Data Interceptors: contentProtections 가 있으면 systemId 를 키로 pipeInfo 에 추가하여 전달
    if (!interceptors.isNullOrEmpty()) {
        logger?.append("DATA Interceptors: $interceptors")?.append('\n')
        // Each protection is stored under its system id, and a null id uses the key "". A
        // protection overwrites any pipeInfo entry with the same key, and a later protection with
        // the same id overwrites an earlier one.
        val additionalInfo = if (contentProtections != null && contentProtections.isNotEmpty()) {
            pipeInfo.toMutableMap().apply {
                for (x in contentProtections) {
                    put(x.protectionSystem?.systemId ?: "", x)
                }
            }.toMap()
        } else {
            pipeInfo
        }
        // Each interceptor wraps the factory built so far, so the last interceptor in the list is
        // the outermost and sees requests first.
        interceptors.forEach {
            factory = DataInterceptorSource.DataInterceptorSourceFactory(factory, it, additionalInfo)
        }
    }

    // Secure Live GDA
    val protection = contentProtections?.find {
        // find returns the first GDA or SMP protection. Any further live protections are not used.
        it.protectionSystem == ProtectionSystem.SECURE_LIVE_GDA ||
        it.protectionSystem == ProtectionSystem.SECURE_LIVE_SMP
    }
    if (protection != null) {
        logger?.append("LIVE GDA: $protection")?.append('\n')
        // The secure-live resolver is the outermost layer, so it rewrites URIs before the
        // interceptors, filters and caches see them.
        factory = ResolvingDataSource.Factory(
            factory,
            SecureLiveUriResolver(context, protection)
        )
    }

    // Outside debug mode, or when no layer added a line, the factory is returned without logging.
    if (logger.isNullOrEmpty()) {
        return factory
    }
    Logger.error("DataSources", "PIPE >>>")
    logger.lines().forEach {
        Logger.verbose("DataSources", "  + $it")
    }
    Logger.error("DataSources", "<<<")
    return factory
}

/**
 * fold applies the resolvers left to right, each getting the previous result. An empty list
 * returns the input unchanged.
 */
private fun List<ResolvingDataSource.Resolver>.resolveDataSpec(input: DataSpec): DataSpec {
    return fold(input) { acc, resolver ->
        resolver.resolveDataSpec(acc)
    }
}

private fun createResolver(
    sourceUrl: String?,
    multiTrackId: () -> String?
): ResolvingDataSource.Resolver? {
    sourceUrl ?: return null
    return PatternTrackIdResolver(sourceUrl, multiTrackId)
}

fun createHttpFactory(
    context: Context,
    transferListener: TransferListener? = null,
    connectTimeoutMs: Int? = null,
    readTimeoutMs: Int? = null,
    features: Set<Feature> = Feature.SUPPORTED_FEATURES
): DataSource.Factory {
    // A null timeout falls back to 8000 ms for both connect and read.
    val connTimeoutMs = connectTimeoutMs ?: 8000
    val readTimeout = readTimeoutMs ?: 8000

    // If fetching the player instance or its user agent throws, "PrismPlayer" is used as the user
    // agent.
    val userAgent = runCatching {
        PrismPlayer.requireInstance().userAgent
    }.getOrDefault("PrismPlayer")
    // 1. HTTP Data Source
    val defaultHttpSource = createFactory(userAgent, transferListener, connTimeoutMs, readTimeout)
    var httpSourceFactory: DataSource.Factory = defaultHttpSource

    // 2. Cronet Data Source(Optional)
    if (Feature.CRONET_SUPPORT in features) {
        val executorService = cronetExecutor
        val cronetFactory = createCronetHttpFactory(
            context,
            executorService,
            transferListener,
            connTimeoutMs,
            readTimeout,
            false,
            userAgent,
            defaultHttpSource
        )
        // When createCronetHttpFactory returns null, plain HTTP is used instead. The default HTTP
        // factory is also passed to it as an argument.
        httpSourceFactory = cronetFactory ?: defaultHttpSource
    }

    // 3. HTTP Dump(Optional)
    if (Feature.HTTP_DUMP in features) {
        // The dump wraps whichever HTTP factory was chosen above. Empty header lists mean every
        // header is logged.
        httpSourceFactory = httpSourceFactory.withDump(
            "@HTTP_DUMP",
            requestHeaders = emptyList(),
            responseHeaders = emptyList()
        )
    }

    // DefaultDataSource serves non-HTTP URIs itself and sends http(s) requests to
    // httpSourceFactory.
    val factory = DefaultDataSource.Factory(context, httpSourceFactory)

    return factory.setTransferListener(transferListener)

}

private fun buildCacheKey(uri: Uri): String {
    // Only the query is cleared. Scheme, host, path and fragment stay in the key.
    return uri.buildUpon().clearQuery().toString()
}

/**
 * Logs every request this factory's sources open (URI, then the request and response headers
 * named in the lists; empty lists log all) under [tag].
 */
private fun DataSource.Factory.withDump(
    tag: String,
    requestHeaders: List<String>,
    responseHeaders: List<String>
): DataSource.Factory {
    val upstreamFactory = this
    return DataSource.Factory {
        // Each created source wraps a fresh upstream source, and every member except open is
        // delegated to it.
        val upstream = upstreamFactory.createDataSource()
        object : DataSource by upstream {
            override fun open(dataSpec: DataSpec): Long {
                // The URI is logged before the open, so it is logged even when the open fails.
                Logger.debug(tag, "open: ${dataSpec.uri} position=${dataSpec.position}")
                dataSpec.httpRequestHeaders.filterKeys { requestHeaders.isEmpty() || it in requestHeaders }
                    .forEach { (key, value) -> Logger.debug(tag, "  > $key: $value") }
                val length = upstream.open(dataSpec)
                // Response headers are logged only after a successful open. Null header keys are
                // skipped.
                upstream.responseHeaders.filterKeys { it != null && (responseHeaders.isEmpty() || it in responseHeaders) }
                    .forEach { (key, value) -> Logger.debug(tag, "  < $key: $value") }
                // The upstream length is returned unchanged.
                return length
            }
        }
    }
}
}
