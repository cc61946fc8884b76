/*
 * Holds a player's analytics state as mutable, nullable properties plus free-form extras. The
 * Factory finds the properties of the focused player or a given player, falls back to a shared
 * empty Data, and offers preset Data values for common play modes.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.IntSize
import com.naver.prismplayer.video.DisplayMode

interface PlayerProperties {
    var playMode: PlayMode?
    var screenMode: ScreenMode?
    var viewMode: ViewMode?
    var playAction: PlayAction?
    var viewportSize: IntSize?
    var scaleBias: Float?
    var isPortrait: Boolean?
    var currentPage: String?
    var displayMode: DisplayMode?
    val lastWatchingTime: Long

    fun putExtra(name: String, value: Any?)

    companion object Factory {

        // Chains through fromFocus and fromPlayer, so a missing focus or player ends at empty.
        fun currentProperties(): PlayerProperties {
            return fromFocus(PlayerFocus.focused)
        }

        fun fromFocus(playerFocus: PlayerFocus?): PlayerProperties {
            return fromPlayer(playerFocus?.player)
        }

        fun fromPlayer(player: PrismPlayer?): PlayerProperties {
            // Every fallback returns the same empty instance, so a property set on it is seen by
            // every later caller that gets empty.
            return player?.analytics ?: empty
        }

        // Each preset is a single shared instance whose var properties can still be changed by any
        // holder.
        val normal: Data = Data(
            playMode = PlayMode.NORMAL,
            viewMode = ViewMode.END
        )

        val feed: Data = Data(
            playMode = PlayMode.NORMAL,
            viewMode = ViewMode.FEED
        )

        val pip: Data = Data(playMode = PlayMode.PIP)

        val bg: Data = Data(playMode = PlayMode.BG)

        val cast: Data = Data(playMode = PlayMode.CAST)

        val empty: Data = Data()
    }

    data class Data(
        override var playMode: PlayMode? = null,
        override var screenMode: ScreenMode? = null,
        override var viewMode: ViewMode? = null,
        override var playAction: PlayAction? = null,
        override var viewportSize: IntSize? = null,
        override var scaleBias: Float? = null,
        override var isPortrait: Boolean? = null,
        override var currentPage: String? = null,
        override var displayMode: DisplayMode? = null,
        override val lastWatchingTime: Long = 0
    ) : PlayerProperties {

        /**
         * Declared in the class body, so extras take no part in equals, hashCode, toString or
         * copy, and a copied Data starts with none.
         */
        private val _extra = mutableMapOf<String, Any?>()
        /**
         * Read-only view of the same map, so later putExtra calls show through it.
         */
        val extra: Map<String, Any?> get() = _extra

        override fun putExtra(name: String, value: Any?) {
            _extra[name] = value
        }
    }
}
