/*
 * Rewrites each request's URL to the one VlogHmac.getEncryptUrl returns for the current server
 * phase, then forwards the request.
 */
package com.navercorp.vlogviewer.network

import com.navercorp.vlogcommon.config.VlogHmac
import com.navercorp.vlogviewer.VlogViewer
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * HMAC 인증을 위한 Interceptor
 */
class VlogViewerHmacInterceptor : Interceptor {
    private fun addHmacUrl(builder: Request.Builder, url: HttpUrl) {
        // If the returned string is not a valid HTTP URL, toHttpUrlOrNull yields null and the
        // builder keeps the original URL.
        VlogHmac.getEncryptUrl(VlogViewer.apiConfig.serverPhase, url.toString())
            .toHttpUrlOrNull()?.let { builder.url(it) }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The builder keeps the incoming request's method and body, so only the URL can change.
        val builder = request.newBuilder().method(request.method, request.body)
        addHmacUrl(builder, request.url)
        return chain.proceed(builder.build())
    }
}
