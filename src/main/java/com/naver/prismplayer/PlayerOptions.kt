package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.player.PrismPlayer
import kotlin.jvm.JvmOverloads

/**
 * Plain holder of player settings; each getter returns the constructor value, except the base URL
 * and headers.
 */
open class PlayerOptions @JvmOverloads constructor(
    private val application: Application,
    private val maxRetries: Int,
    private val name: String,
    private val defaultPlayerFactory: PrismPlayer.Factory = DefaultPrismPlayerFactory(),
    private val isDebugMode: Boolean = false,
    private val clientId: String? = null,
    private val serviceKey: String? = null,
    private val deviceId: String? = null,
    private val customParameter: String? = null,
    private val drmConfig: PrismPlayerListener.Factory? = null,
    private val analyticsPropertiesMap: Map<Int, PlayerProperties> = emptyMap(),
    private val defaultMediaLoader: MediaLoader = DefaultMediaLoader(),
    baseUrl: String? = null,
    private val headers: (() -> Map<String, String>)? = null,
    private val configBlock: ((ConfigHolder) -> Unit)? = null,
    private val userAgent: String? = null,
) : PlayerConfig {

    /**
     * A null baseUrl is replaced by a user-agent string built from name and the app version.
     * "0.0.0" is used when the version lookup throws or returns null.
     */
    private val baseUrl: String = baseUrl ?: PlayerUtils.getUserAgent(
        name,
        runCatching { application.packageManager.getPackageInfo(application.packageName, 0).versionName }.getOrNull()
            ?: "0.0.0"
    )

    override fun getClientId(): String? = clientId
    override fun getBaseUrl(): String = baseUrl
    override fun getMaxRetries(): Int = maxRetries
    /**
     * The lambda runs on every call, so headers can change between calls. Null when no lambda was
     * given.
     */
    override fun getHeaders(): Map<String, String>? = headers?.invoke()
    override fun getUserAgent(): String? = userAgent
    override fun getCustomParameter(): String? = customParameter
    override fun getDeviceId(): String? = deviceId
    /**
     * Final, so subclasses cannot override the application or the name.
     */
    final override fun getApplication(): Application = application
    override fun getMediaLoader(): MediaLoader = defaultMediaLoader
    override fun getPlayerFactory(): PrismPlayer.Factory = defaultPlayerFactory
    override fun getAnalyticsProperties(): Map<Int, PlayerProperties> = analyticsPropertiesMap
    override fun getDrmConfig(): PrismPlayerListener.Factory? = drmConfig
    override fun getServiceKey(): String? = serviceKey
    override fun isDebugMode(): Boolean = isDebugMode
    override fun getConfigBlock(): ((ConfigHolder) -> Unit)? = configBlock
    final override fun getName(): String = name
}
