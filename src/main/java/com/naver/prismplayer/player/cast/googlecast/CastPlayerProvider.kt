/*
 * Builds Cast players: create and create(source) return a GoogleCastPlayer with the autoJoin flag,
 * while createPlayer wraps one in a GoogleCastPlayer2 when network and tag conditions hold.
 */
package com.naver.prismplayer.player.cast.googlecast

import com.naver.prismplayer.utils.getLocalIpAddress
import android.content.Context
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.Player

class CastPlayerProvider @JvmOverloads constructor(
    private val context: Context,
    val autoJoin: Boolean = true,
    private val dateRangeTags: Array<String>? = arrayOf(DATERANGE_TAG)
) : Player.PlayerBuilder {

    companion object {
        /**
         * Sole entry of the default dateRangeTags list passed to GoogleCastPlayer2.
         */
        const val DATERANGE_TAG = "#EXT-X-DATERANGE:ID"
    }

    fun createPlayer(): Player {
        val localIpAddress = getLocalIpAddress()
        // Without a local IP address or any date-range tag, the plain player is returned instead
        // of the wrapper.
        if (localIpAddress.isNullOrEmpty() || dateRangeTags.isNullOrEmpty()) {
            return GoogleCastPlayer(context)
        }

        return GoogleCastPlayer2(context, GoogleCastPlayer(context), localIpAddress, dateRangeTags)
    }

    override fun create(): Player {
        return create(null)
    }

    override fun create(source: PlaybackSource?): Player {
        return GoogleCastPlayer(context, autoJoin)
    }
}
