// Stand-in for the video ad SDK that the player SDK's ad layer (com.naver.prismplayer.videoadvertise,
// player.AdPlayer/LivePlayer) drives; no registry serves it and ad services are not rebuilt. It
// declares only the types and members the built code names: the ad player the SDK hands to an ad
// request with its callbacks, the content progress provider and the stream ad session a stream
// display container holds. Nothing here serves ads.
package videoad

/** A playback position as the ad SDK reads it, in milliseconds. */
data class VideoAdProgress(val currentPosition: Long, val bufferedDuration: Long, val duration: Long) {
    companion object {
        /** No progress to report (nothing playing, or the duration is unknown). */
        @JvmField
        val EMPTY = VideoAdProgress(-1L, -1L, -1L)

        @JvmStatic
        fun empty() = EMPTY
    }
}

/** The timing a stream ad session reads: the same playback position. */
typealias AdTiming = VideoAdProgress

/** The player an ad request plays its ads with. */
interface VideoAdPlayer {
    fun addCallback(videoAdPlayerCallback: VideoAdPlayerCallback)

    fun removeCallback(videoAdPlayerCallback: VideoAdPlayerCallback)

    fun loadAd(url: String, loadParams: LoadParams)

    fun playAd()

    fun pauseAd()

    fun stopAd()

    fun seekAd(position: Long)

    fun getAdProgress(): VideoAdProgress

    /** What the ad SDK hears of the playing ad (or content). */
    interface VideoAdPlayerCallback {
        fun onPreparing()

        fun onPlay()

        fun onPause()

        fun onBuffering()

        fun onEnded()

        fun onRenderedFirstFrame()

        fun onError(error: Throwable)
    }

    /** The loudness normalization the ad asks for. */
    interface NormalizeInfo {
        val mode: String?

        val metadata: String?

        val encoding: String?

        val targetLoudness: Float?
    }

    /** How an ad is to be loaded. */
    interface LoadParams : NormalizeInfo {
        val isSpherical: Boolean
    }
}

/** Tells the ad SDK the content's progress, for mid-roll timing. */
interface ContentProgressProvider {
    fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback)

    fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback)

    fun getProgress(): VideoAdProgress
}

/** The ad session of a live stream's server-side ads. */
interface AdSession {
    fun getTiming(): AdTiming

    fun start()

    fun stop()

    fun addCallback(playerCallback: PlayerCallback)

    fun removeCallback(playerCallback: PlayerCallback)

    /** Told when the stream's playback changes, to read the timing again. */
    interface PlayerCallback {
        fun onUpdate()

        /** A private data frame ([owner], [data]) of the stream reached the playback position. */
        fun onPrivateData(owner: String, data: String)
    }
}
