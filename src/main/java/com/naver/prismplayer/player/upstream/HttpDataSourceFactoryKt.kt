/*
 * Builds a DefaultHttpDataSource.Factory and wraps it in CookieHttpDataSourceFactory. It sets the
 * user agent, an optional transfer listener, 8000 ms connect and read timeouts by default, and
 * cross-protocol redirects. The default user agent is read from PrismPlayer.requireInstance() on
 * each call that omits it.
 */
package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import com.naver.prismplayer.player.PrismPlayer
import androidx.media3.datasource.TransferListener

fun createFactory(
    userAgent: String? = PrismPlayer.requireInstance().userAgent,
    transferListener: TransferListener? = null,
    connectTimeoutMillis: Int = 8000,
    readTimeoutMillis: Int = 8000): HttpDataSource.Factory {

    val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        .setUserAgent(userAgent)
        .setTransferListener(transferListener)
        .setConnectTimeoutMs(connectTimeoutMillis)
        .setReadTimeoutMs(readTimeoutMillis)
        .setAllowCrossProtocolRedirects(true)

    return CookieHttpDataSource.CookieHttpDataSourceFactory(httpDataSourceFactory)
}
