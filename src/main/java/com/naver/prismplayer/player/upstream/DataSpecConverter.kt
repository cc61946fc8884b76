package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DataSpec
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.utils.toUpperCaseUs

/**
 * ExoPlayer [DataSpec] → PrismPlayer [DataInterceptor.Request] 변환.
 *
 * - httpRequestHeaders(Map<String, String>) → headersMap(Map<String, String>)
 * - httpMethodString → method(String?), 실패 시 null
 * - key, flags, customData, uriPositionOffset → extrasMap (key, customData는 null이면 넣지 않음)
 * - sourceExtras는 마지막에 extrasMap에 덮어씀
 */
fun DataSpec.toInterceptorData(sourceExtras: Map<String, Any?>): DataInterceptor.Request {
    return DataInterceptor.Request(
            uri = uri,
            httpMethod = runCatching { httpMethodString }.getOrNull(),
            body = httpBody,
            headers = httpRequestHeaders.toMap(),
            position = position,
            length = length,
            extras = LinkedHashMap<String, Any?>().apply {
                // A null key or customData gets no entry, so toDataSpec keeps the builder default
                // for it.
                key?.let { put("key", it) }
                put("flags", flags)
                customData?.let { put("customData", it) }
                put("uriPositionOffset", uriPositionOffset)
                // This goes last so caller extras override same-named fields. For example, a
                // "flags" entry here replaces the DataSpec flags.
                putAll(sourceExtras)
            } as Map<String, Any>
    )
}

/**
 * PrismPlayer [DataInterceptor.Request] → ExoPlayer [DataSpec] 변환.
 *
 * - headersMap(Map<String, String>) → httpRequestHeaders(Map<String, String>)
 * - method(String?) → httpMethod(int constant), GET/POST/HEAD 외에는 설정하지 않음
 * - extrasMap의 key(String), flags(Int), customData(Int), uriPositionOffset(Long)을 타입이 맞을 때만 DataSpec 필드로 복원
 */
fun DataInterceptor.Request.toDataSpec(): DataSpec {
    val builder = DataSpec.Builder()
            .setUri(uri)

    // An unrecognized or null method leaves the builder's default method.
    httpMethod?.let { m ->
        when (m.toUpperCaseUs()) {
            "GET" -> builder.setHttpMethod(DataSpec.HTTP_METHOD_GET)
            "POST" -> builder.setHttpMethod(DataSpec.HTTP_METHOD_POST)
            "HEAD" -> builder.setHttpMethod(DataSpec.HTTP_METHOD_HEAD)
        }
    }
    builder.setHttpRequestHeaders(headers.toMutableMap())
    builder.setPosition(position)
    builder.setLength(length)

    // Values of the wrong type are skipped silently. For example, an Int under "uriPositionOffset"
    // or a non-Int customData is dropped.
    extras["key"]?.let {
        if (it is String) builder.setKey(it)
    }
    extras["flags"]?.let {
        if (it is Int) builder.setFlags(it)
    }
    extras["customData"]?.let {
        if (it is Int) builder.setCustomData(it)
    }
    extras["uriPositionOffset"]?.let {
        if (it is Long) builder.setUriPositionOffset(it)
    }

    return builder.build()
}
