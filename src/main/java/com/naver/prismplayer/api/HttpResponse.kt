/*
 * Holds the status, content type, headers and body of a successful request.
 */
package com.naver.prismplayer.api

data class HttpResponse(
    val responseCode: Int,
    val contentType: String,
    val headers: Map<String, String>,
    val body: String
)
