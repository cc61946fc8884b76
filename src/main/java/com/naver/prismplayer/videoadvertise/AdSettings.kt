/*
 * Immutable ad-playback configuration covering debug and logging, request timeout, redirect limit,
 * player type, user agent and the open-URI and VR switches. Changes go through toBuilder, which
 * copies values into a mutable Builder. Its with-methods return the same builder for chaining, and
 * build assembles a new AdSettings from the builder's fields.
 */
package com.naver.prismplayer.videoadvertise

import app.logging3.Logger2
import java.util.concurrent.TimeUnit

data class AdSettings @JvmOverloads constructor(
    val debugMode: Boolean = false,
    val adLog: Logger2? = null,
    val timeout: Long = TimeUnit.MILLISECONDS.toMillis(15000L),
    val maxRedirectCount: Int = 5,
    val playerType: String = "neon_and",
    val userAgent: String = "",
    val enableOpenUri: Boolean = true,
    val enableVr: Boolean = false
) {
    /**
     * Each assignment overwrites a builder default with this instance's value, and the original
     * AdSettings is left unchanged.
     */
    fun toBuilder(): Builder {
        val builder = Builder().apply {
            this.debugMode = this@AdSettings.debugMode
            this.adLog = this@AdSettings.adLog
            this.timeout = this@AdSettings.timeout
            this.maxRedirectCount = this@AdSettings.maxRedirectCount
            this.playerType = this@AdSettings.playerType
            this.userAgent = this@AdSettings.userAgent
            this.enableOpenUri = this@AdSettings.enableOpenUri
        }
        return builder
    }

    class Builder {
        /**
         * Builder defaults mirror the constructor defaults, so Builder().build() equals
         * AdSettings() with no arguments.
         */
        var debugMode: Boolean = false
        var adLog: Logger2? = null
        var timeout: Long = TimeUnit.MILLISECONDS.toMillis(15000L)
        var maxRedirectCount: Int = 5
        var playerType: String = "neon_and"
        var userAgent: String = ""
        var enableOpenUri: Boolean = true

        /**
         * Every with-method uses apply, which returns this builder so calls can be chained before
         * build.
         */
        fun withDebugMode(debugMode: Boolean) = apply {
            this.debugMode = debugMode
        }

        fun withAdLog(adLog: Logger2?) = apply {
            this.adLog = adLog
        }

        fun withTimeout(timeout: Long) = apply {
            this.timeout = timeout
        }

        fun withMaxRedirectCount(maxRedirectCount: Int) = apply {
            this.maxRedirectCount = maxRedirectCount
        }

        fun withPlayerType(playerType: String) = apply {
            this.playerType = playerType
        }

        fun withUserAgent(userAgent: String) = apply {
            this.userAgent = userAgent
        }

        fun withEnableOpenUri(enableOpenUri: Boolean) = apply {
            this.enableOpenUri = enableOpenUri
        }

        fun build(): AdSettings {
            return AdSettings(
                debugMode = debugMode,
                adLog = adLog,
                timeout = timeout,
                maxRedirectCount = maxRedirectCount,
                playerType = playerType,
                userAgent = userAgent,
                enableOpenUri = enableOpenUri
            )
        }
    }
}
