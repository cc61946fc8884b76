/*
 * Adds fixed headers to each outgoing request before passing it down the chain: JSON accept,
 * service key, login cookie, user agent and SDK version.
 */
package com.navercorp.vlogviewer.network

import com.navercorp.vlogcommon.util.formatter.VlogUserAgentFormatter
import com.navercorp.vlogviewer.VlogViewer
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Header Injection을 위한 Interceptor
 */
class VlogViewerHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so any same-named header already on the request
        // stays as well. The service key and cookie are read from VlogViewer.apiConfig on every
        // request, so config changes apply without rebuilding the client.
        val request = chain.request().newBuilder()
            .addHeader("accept", "application/json")
            .addHeader("X-SERVICE-KEY", VlogViewer.apiConfig.serviceKey).addHeader("Cookie", VlogViewer.apiConfig.loginCookie)
            .addHeader("User-Agent", VlogUserAgentFormatter.getUserAgentAsVlogFormat("1.4.6")).addHeader("momentSDKVersion", "1.4.6")
            .build()
        return chain.proceed(request)
    }
}
