/*
 * Holds two HMAC key strings, loaded together once from NativeSupport into a shared Hmac holder.
 * DEV and REAL each trigger loading on first access, and a missing value yields an empty string.
 */
package com.naver.prismplayer.api

import androidx.annotation.Keep
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer

internal object HmacKey {
    private var hmac: Hmac? = null

    @Keep
    class Hmac {
        @Keep
        var d: String? = null

        @Keep
        var r: String? = null
    }


    private fun init(): Boolean {
        if (hmac == null) {
            val newHmac = Hmac()
            newHmac.r = NativeSupport.getKey(PrismPlayer.requireInstance().application, 0)
            newHmac.d = NativeSupport.getKey(PrismPlayer.requireInstance().application, 1)
            this.hmac = newHmac
        }
        return hmac != null
    }

    /**
     * debug
     */
    @JvmStatic
    val DEV by lazy {
        init()
        hmac?.d ?: ""
    }

    /**
     * release
     */
    @JvmStatic
    val REAL by lazy {
        init()
        hmac?.r ?: ""
    }
}
