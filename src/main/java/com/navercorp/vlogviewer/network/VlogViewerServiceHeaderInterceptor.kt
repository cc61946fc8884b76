/*
 * Appends every key-value pair from VlogViewer.apiConfig.serviceHeaders to each request, reading
 * the map fresh on every call. When the map is null, the request passes through unchanged.
 */
package com.navercorp.vlogviewer.network

import com.navercorp.vlogviewer.VlogViewer
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 좋아요 기능을 위한 서비스 Header 를 추가하기 위한 Interceptor
 */
class VlogViewerServiceHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val serviceHeaders = VlogViewer.apiConfig.serviceHeaders
        serviceHeaders?.let {
            for ((key, value) in serviceHeaders) {
                // addHeader appends, so an existing header with the same name is kept alongside
                // this one.
                builder.addHeader(key, value)
            }
        }

        val newRequest = builder.build()
        return chain.proceed(newRequest)
    }
}
