/*
 * Provides a PlayerOptions preset with a default player factory and media loader, plus a block
 * that sets up Nelo logging. Constructor arguments go to PlayerOptions by position, and not in
 * their declared order, so reordering either list changes which value lands where. The block's
 * argument supplies runtime values, so these are read when the block runs, not when the
 * configuration is built.
 */
package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.logger.Nelo
import com.naver.prismplayer.player.PrismPlayer

/**
 * @param name              name for player
 * @param neloEnabled       enabling nelo logger
 */
open class SupportConfiguration @JvmOverloads constructor(
    application: Application,
    maxRetries: Int,
    name: String,
    defaultPlayerFactory: PrismPlayer.PrismPlayerFactory = DefaultPlayerFactory(),
    defaultMediaLoader: MediaLoader = GpopMediaLoader(),
    autoPlay: Boolean = false,
    userAgent: String? = null,
    deviceId: String? = null,
    token: String? = null,
    region: String? = null,
    customParameter: String? = null,
    version: String? = null,
    sessionFactory: PrismPlayerListener.PrismPlayerListenerFactory? = null,
    analyticsPropertiesMap: Map<Int, PlayerProperties> = emptyMap(),
    neloEnabled: Boolean = true,
    headersProvider: (() -> Map<String, String>?)? = null
) : PlayerOptions(
    application,
    maxRetries,
    name,
    defaultPlayerFactory,
    autoPlay,
    userAgent,
    deviceId,
    token,
    region,
    sessionFactory,
    analyticsPropertiesMap,
    defaultMediaLoader,
    customParameter,
    headersProvider,
    {
        Nelo.setEnabled(neloEnabled)
        /**
         * Initialized with the application and name, plus the block argument's version name,
         * session id and user agent.
         */
        Nelo.init(
            application,
            name,
            it.versionName,
            it.sessionId,
            it.userAgent
        )
        /**
         * Adds Nelo's storage as a Logger printer only after Nelo has been initialized.
         */
        Logger.addPrinter(Nelo.storage)
    },
    version
)
