/*
 * Helpers that route Android and string URIs to the shared cookie store and turn domain-keyed
 * cookie strings into HttpCookie lists.
 */
package com.naver.prismplayer.net

import android.net.Uri
import java.net.HttpCookie
import java.net.URI

fun cookieForUri(uri: Uri) = cookieForString(uri.toString())

@Suppress("unused")
fun cookieForString(uri: String) = cookieForJavaUri(URI(uri))

fun cookieForJavaUri(uri: URI) = CookieManager.getCookie(uri)

@Suppress("MemberVisibilityCanBePrivate")
fun String.toHttpCookies(domain: String) = splitToSequence(";")
    .mapNotNull {
        it.indexOf('=').takeIf { it > -1 }?.let { equalSign ->
            val name = it.substring(0, equalSign).trim()
            val token = it.substring(equalSign + 1).trim()
            HttpCookie(name, token).apply {
                this.domain = domain
                this.path = "/"
                this.version = 1
            }
        }
    }
    .toList()

internal fun parseCookieMap(map: Map<String, String>) =
    mutableListOf<HttpCookie>().apply {
        for (e in map) {
            addAll(e.value.toHttpCookies(e.key))
        }
    }

internal fun Map<String, String>.toCookieList(): List<HttpCookie> =
    parseCookieMap(this)
