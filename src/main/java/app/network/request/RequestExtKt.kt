/*
 * Reads the Retrofit Invocation tag on an OkHttp request to reach the service method's
 * annotations; both properties give null for requests without that tag.
 */
@file:JvmName("RequestExtKt")

package app.network.request

import config.ApiConfig
import retrofit2.Invocation
import okhttp3.Request

val Request.methodAnnotations: Array<Annotation?>?
    @JvmName("methodAnnotations")
    get() = tag(Invocation::class.java)?.method()?.annotations

val Request.methodAnnotation: ApiConfig?
    @JvmName("methodAnnotation")
    get() = tag(Invocation::class.java)?.method()?.getAnnotation(ApiConfig::class.java)
