/*
 * Maps the HDR capability codes a display reports to these enum values, and answers whether a
 * given format can be shown. queryHdrTypes reads any display passed in. supportedHdrTypes runs it
 * once, on first access, against the default display of the player's application and caches the
 * result. supportsHdrType and isSupported both defer to containsType, which always treats NONE as
 * supported.
 */
package com.naver.prismplayer

import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.content.getSystemService
import com.naver.prismplayer.player.PrismPlayer

enum class HdrType(val displayName: String) {
    NONE("SDR"),
    HLG("HLG"),
    HDR10("HDR10"),
    HDR10_PLUS("HDR10+"),
    DOLBY_VISION("Dolby Vision");

    fun isHdr() = this != NONE

    companion object {
        /**
         * The lazy delegate evaluates this once and caches it. If the WindowManager or default
         * display is null, the cached list stays empty for the life of the process.
         */
        val supportedHdrTypes by lazy {
            val wm =
                PrismPlayer.requireInstance().application.getSystemService<WindowManager>()
            wm?.defaultDisplay
                ?.let { queryHdrTypes(it) }
                .orEmpty()
        }

        /**
         * A null capabilities object gives an empty list, and codes with no matching case are
         * dropped by mapNotNull.
         */
        fun queryHdrTypes(display: Display) = display
            .hdrCapabilities
            ?.supportedHdrTypes
            ?.toList()
            ?.mapNotNull {
                when {
                    it == Display.HdrCapabilities.HDR_TYPE_HLG -> HLG
                    it == Display.HdrCapabilities.HDR_TYPE_HDR10 -> HDR10
                    it == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION -> DOLBY_VISION
                    // HDR_TYPE_HDR10_PLUS exists only from API 29 (Q), so on older devices that
                    // code falls to the else branch and is dropped.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            it == Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS -> HDR10_PLUS
                    else -> null
                }
            }.orEmpty()

        fun supportsHdrType(display: Display, hdrType: HdrType) = containsType(
            queryHdrTypes(display),
            hdrType
        )

        fun isSupported(hdrType: HdrType) = containsType(
            supportedHdrTypes,
            hdrType
        )

        // HDR10+ counts as supported whenever HDR10 is available.
        fun containsType(list: List<HdrType>, type: HdrType) = when (type) {
            // SDR needs no capability, so NONE is true even for an empty list.
            NONE -> true
            // For example, the list [HLG, HDR10] gives true for HDR10_PLUS, while [HLG] gives
            // false.
            HDR10_PLUS -> list.any { it == HDR10 }
            else -> list.any { it == type }
        }
    }
}
