/*
 * Gives the GPOP endpoint Uri for the real or dev server. Each address is read lazily from
 * NativeSupport on first use, which needs a PrismPlayer instance, and a missing key becomes an
 * empty string.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import androidx.core.net.toUri

object GpopUri {
    private val DEV by lazy {
        NativeSupport.getKey(PrismPlayer.requireInstance().application, 70) ?: ""
    }
    private val REAL by lazy {
        NativeSupport.getKey(PrismPlayer.requireInstance().application, 71) ?: ""
    }

    /**
     * @param isReal
     * Real 서버 Pop인경우 true, Dev 서버 Pop인 경우 false
     */
    fun uriOf(isReal: Boolean): Uri =
        (if (isReal) REAL else DEV).toUri()
}
