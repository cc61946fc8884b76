/*
 * Plays media through an AndroidMediaPlayer wrapped by ProxyPlayer, passing the interceptors on to
 * the proxy. Preparation goes straight to the wrapped player. Track changes arrive as setTag calls
 * that store the name, act on it by type and report it to the progress listener as a
 * PlayerEvent2.PlaybackErrorCode. OemPlayerFactory builds new instances and ignores any source it
 * is given.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.player.proxy.ProxyPlayer

class OemPlayer(context: Context,
                config: PlayerCapabilities?,
                interceptors: List<DataInterceptor>? = null)
    : ProxyPlayer(context, AndroidMediaPlayer(context, config), interceptors = interceptors) {

    override fun prepareDirect(proxyStreamSource: PlaybackSource, playbackParams: PlaybackParams, playWhenReady: Boolean) {
        player.prepare(proxyStreamSource, playbackParams, playWhenReady)
    }

    override fun setTag(trackType: Int, trackName: String?) {
        // Track changes are dropped unless a source is set and the player is playing; in that case
        // nothing is stored or reported.
        val streamSource = source ?: return // return if source is null.
        if (!isPlaying) {
            return // return if proxyPlayer is not playing.
        }
        when (trackType) {
            // video
            0 -> {
                putTrackName(trackType, trackName)
                // A null video name is stored but neither applied nor reported.
                trackName?.let {
                    updateVideoTrack(streamSource, trackName)
                    notifyEvent(this, trackType, trackName)
                }
            }
            // Types 1 and 3 are only stored and reported; type 2 also goes through ProxyPlayer's
            // own setTag, and other types do nothing.
            1, 3 -> {
                putTrackName(trackType, trackName)
                notifyEvent(this, trackType, trackName)
            }
            2 -> {
                putTrackName(trackType, trackName)
                super.setTag(trackType, trackName)
                notifyEvent(this, trackType, trackName)
            }
        }
    }

    /**
     * Returns without re-preparing when no non-audio stream in any source carries the label; the
     * stream found is not used further. The position is read before prepare, with playWhenReady
     * false, and seeked to afterwards.
     */
    private fun updateVideoTrack(streamSource: PlaybackSource, trackName: String) {
        streamSource.sources.asSequence().flatMap {
            it.streams
        }.filter {
            !it.isAudioTrack
        }.find {
            it.trackLabel == trackName
        } ?: return
        val playbackPosition = currentPosition
        prepare(streamSource, options, false)
        seekTo(playbackPosition)
    }

    private fun notifyEvent(player: OemPlayer, trackType: Int, trackName: String?) {
        player.progressListener?.invoke(PlayerEvent2.PlaybackErrorCode(trackType, trackName))
    }

    class OemPlayerFactory(val context: Context,
                           val config: PlayerCapabilities? = null,
                           val interceptors: List<DataInterceptor>? = null) : Player.PlayerBuilder {

        override fun create(): Player {
            return OemPlayer(context, config, interceptors)
        }

        override fun create(source: PlaybackSource?): Player {
            return create()
        }
    }
}
