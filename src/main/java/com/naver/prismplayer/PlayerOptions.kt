/*
 * Holds player configuration given at construction and exposes it through the config interface,
 * mostly as fixed values. Two values are derived. The base URL falls back to a user agent built
 * from the name and app version. Headers are fetched from the provider on each read.
 */
package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.player.PrismPlayer
import kotlin.jvm.JvmOverloads

open class PlayerOptions @JvmOverloads constructor(
    application: Application,
    maxRetries: Int,
    name: String,
    defaultPlayerFactory: PrismPlayer.PrismPlayerFactory = DefaultPrismPlayerFactory(),
    isDebugMode: Boolean = false,
    clientId: String? = null,
    serviceKey: String? = null,
    deviceId: String? = null,
    customParameter: String? = null,
    sessionFactory: PrismPlayerListener.PrismPlayerListenerFactory? = null,
    analyticsPropertiesMap: Map<Int, PlayerProperties> = emptyMap(),
    defaultMediaLoader: MediaLoader = DefaultMediaLoader(),
    baseUrl: String? = null,
    private val headersProvider: (() -> Map<String, String>?)? = null,
    configBlock: ((ConfigHolder) -> Unit)? = null,
    userAgent: String? = null,
) : PlayerConfig {

    /**
     * Used only when no baseUrl is passed. If the package lookup throws or gives a null version
     * name, "0.0.0" is used, so name "app" then yields getUserAgent("app", "0.0.0").
     */
    override val baseUrl: String = baseUrl ?: getUserAgent(
        name,
        runCatching { application.packageManager.getPackageInfo(application.packageName, 0).versionName }.getOrNull()
            ?: "0.0.0"
    )

    override val clientId: String? = clientId
    /**
     * The service id is taken from the maxRetries argument unchanged.
     */
    override val serviceId: Int = maxRetries
    /**
     * This is a getter, not a stored value. The provider runs on every access, so two reads can
     * differ, and the result is null when no provider was passed.
     */
    override val headers: Map<String, String>? get() = headersProvider?.invoke()
    override val userAgent: String? = userAgent
    override val customParameter: String? = customParameter
    override val deviceId: String? = deviceId
    final override val application: Application = application
    override val mediaLoader: MediaLoader = defaultMediaLoader
    override val playerFactory: PrismPlayer.PrismPlayerFactory = defaultPlayerFactory
    override val analyticsProperties: Map<Int, PlayerProperties> = analyticsPropertiesMap
    override val sessionFactory: PrismPlayerListener.PrismPlayerListenerFactory? = sessionFactory
    override val serviceKey: String? = serviceKey
    override val isDebugMode: Boolean = isDebugMode
    override val configBlock: ((ConfigHolder) -> Unit)? = configBlock
    final override val name: String = name
}
