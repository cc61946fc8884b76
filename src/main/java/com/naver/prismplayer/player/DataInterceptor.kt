/*
 * Defines a hook around data requests: an implementation gets a Request plus a function that
 * performs it, and may return its own Response or call that function to get one. The default
 * intercept returns null. toDataInterceptor wraps a lambda of the same shape as an interceptor.
 */
package com.naver.prismplayer.player

import android.net.Uri

import org.json.JSONException
import java.io.IOException
import java.io.InputStream

interface DataInterceptor {

    data class Request(
        val uri: Uri,
        val httpMethod: String? = null,
        val body: ByteArray? = null,
        val headers: Map<String, String> = emptyMap(),
        val position: Long = 0,
        val length: Long = -1,
        val extras: Map<String, Any> = emptyMap()
    )

    data class Response(
        val request: Request,
        val data: InputStream,
        val length: Long = 0,
        val headers: Map<String, List<String>> = emptyMap(),
        val error: Throwable? = null
    ) {
        /**
         * Read from data on first access and then kept, so the stream is consumed only once;
         * bodyText decodes these bytes as UTF-8.
         */
        val body: ByteArray by lazy {
            data.readBytes()
        }

        val bodyText: String
            get() = String(body)
    }

    @Throws(PrismPlayerException::class, IOException::class, JSONException::class)
    fun intercept(request: Request, executeRequest: (Request) -> Response): Response? {
        return null
    }
}

/**
 * A [DataInterceptor] whose [DataInterceptor.intercept] runs this block.
 */
fun ((DataInterceptor.Request, (DataInterceptor.Request) -> DataInterceptor.Response) -> DataInterceptor.Response).toDataInterceptor(): DataInterceptor {
    val block = this
    return object : DataInterceptor {
        override fun intercept(
            request: DataInterceptor.Request,
            executeRequest: (DataInterceptor.Request) -> DataInterceptor.Response
        ): DataInterceptor.Response = block(request, executeRequest)
    }
}
