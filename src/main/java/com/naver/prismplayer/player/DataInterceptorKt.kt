/*
 * Builds a DataInterceptor from a lambda; its intercept passes the request and executeRequest
 * callback straight to the lambda and returns the result.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.DataInterceptor.Request
import com.naver.prismplayer.player.DataInterceptor.Response

inline fun DataInterceptor(
        crossinline interceptor: (Request, executeRequest: (Request) -> Response) -> Response?
): DataInterceptor = object : DataInterceptor {
    override fun intercept(request: Request, executeRequest: (Request) -> Response): Response? =
            interceptor(request, executeRequest)
}
