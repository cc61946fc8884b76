/*
 * Holds one process-wide cookie store built from the player instance's headers, a map from domain
 * to cookie string. Every cookie lookup first syncs the store with those headers, then formats the
 * cookies stored for a URI as a request header value.
 */
package com.naver.prismplayer.net

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import java.net.CookiePolicy
import java.net.URI

object CookieManager {
    private const val TAG = "CookieManager"

    fun getCookie(uri: URI): String? {
        invalidateCookies()

        synchronized(lock) {
            // Cookies become "name=value" pairs joined by "; "; an empty match gives null.
            return getCookieManager().cookieStore[uri]
                ?.takeIf {
                    it.isNotEmpty()
                }?.joinToString(separator = "; ") { cookie ->
                    "${cookie.name}=${cookie.value}"
                }
        }
    }
    private var cookieCache: Map<String, String>? = null

    private val lock = Object()
    private val manager by lazy {
        java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL)
    }
    /**
     * Reads the headers again, and if that read throws, logs it and keeps the cached map. The
     * store is cleared and rebuilt only when the map is not equal to the cached one, so unchanged
     * headers cost no rebuild.
     */
    internal fun invalidateCookies() {
        synchronized(lock) {
            val fetchResult = runCatching {
                PrismPlayer.requireInstance().headers
            }
            fetchResult.onFailure {
                Logger.error(TAG,
                    "invalidateCookies : Getting cookies from configuration failed!! " +
                            "thread = ${Thread.currentThread().name}, e = $it"
                )
            }
            val fetchedCookies = if (fetchResult.isSuccess) {
                fetchResult.getOrNull()
            } else {
                cookieCache
            }

            if (fetchedCookies != cookieCache) {
                cookieCache = fetchedCookies
                getCookieManager().cookieStore.removeAll()
                fetchedCookies?.toCookieList()?.forEach {
                    getCookieManager().cookieStore.add(null, it)
                }
            }
        }
    }
    fun getCookieManager(): java.net.CookieManager {
        return manager
    }
}
