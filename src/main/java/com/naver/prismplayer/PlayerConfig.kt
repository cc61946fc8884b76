/*
 * Declares the settings a player is built from. Implementers must supply baseUrl, serviceId,
 * headers, name, application, analyticsProperties and configBlock; the rest have defaults.
 * mediaLoader and playerFactory return a new instance on each read unless overridden.
 */
package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.player.PrismPlayer

interface PlayerConfig {
    val clientId: String? get() = null
    val baseUrl: String
    val serviceId: Int
    val headers: Map<String, String>?
    val userAgent: String? get() = ""
    val customParameter: String? get() = null
    val name: String
    val deviceId: String? get() = ""
    val application: Application
    val mediaLoader: MediaLoader get() = DefaultMediaLoader()
    val playerFactory: PrismPlayer.PrismPlayerFactory get() = DefaultPrismPlayerFactory()
    val analyticsProperties: Map<Int, PlayerProperties>
    val sessionFactory: PrismPlayerListener.PrismPlayerListenerFactory? get() = null
    val serviceKey: String? get() = null
    val isDebugMode: Boolean get() = false
    /**
     * ConfigHolder.runConfigBlock invokes this with itself as the argument.
     */
    val configBlock: ((ConfigHolder) -> Unit)?
}
